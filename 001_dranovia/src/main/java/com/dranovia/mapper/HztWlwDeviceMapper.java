/*
 * Gives HztWlwDevice generic MyBatis-Plus CRUD through BaseMapper, adding nothing.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.entity.HztWlwDevice;

public interface HztWlwDeviceMapper extends BaseMapper<HztWlwDevice> {
}
