/*
 * Looks up one milldam command record by its Integer function type.
 */
package com.dranovia.mapper;

import com.dranovia.bean.dto.MilldamCommandDto;

import org.apache.ibatis.annotations.Param;

public interface MilldamCommandMapper {

    /**
     * 根据功能类型查询编码
     */
    MilldamCommandDto selectByFunctionType(@Param("functionType") Integer functionType);
}
