/*
 * Gives CropPeriodEntity generic MyBatis-Plus CRUD through BaseMapper and adds no methods.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.entity.CropPeriodEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CropPeriodMapper extends BaseMapper<CropPeriodEntity> {
}
