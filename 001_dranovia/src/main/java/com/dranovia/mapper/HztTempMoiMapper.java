/*
 * Gives HztTempMoi generic MyBatis-Plus CRUD through BaseMapper, adding nothing.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.entity.HztTempMoi;

public interface HztTempMoiMapper extends BaseMapper<HztTempMoi> {
}
