/*
 * Adds to generic UavRecord CRUD a nutrientInfo lookup that returns one string for a company and a
 * time window passed as text.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.entity.UavRecord;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UavRecordMapper extends BaseMapper<UavRecord> {

    String nutrientInfo(@Param("companyId") String companyId, @Param("startTime") String startTime, @Param("endTime") String endTime);
}
