/*
 * Gives IrrigateCtlEntity generic MyBatis-Plus CRUD through BaseMapper, adding nothing.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.entity.IrrigateCtlEntity;

public interface IrrigateCtlMapper extends BaseMapper<IrrigateCtlEntity> {
}
