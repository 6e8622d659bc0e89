/*
 * Reads field work records, per-company work progress and a per-field worked area, on top of the
 * generic BaseMapper CRUD for FieldWorkEntity.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.entity.FieldWorkEntity;
import com.dranovia.bean.vo.FieldWorkProgressVo;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface FieldWorkMapper extends BaseMapper<FieldWorkEntity> {

    List<FieldWorkEntity> queryListByFieldIdAndTime(@Param("companyId") Integer companyId, @Param("fieldId") String fieldId,
                                                    @Param("beginTime") String beginTime, @Param("endTime") String endTime);

    List<FieldWorkProgressVo> queryWorkProgress(@Param("companyId") Integer companyId);

    /**
     * Returns a BigDecimal that is null when the statement yields no row, so callers must check it
     * before arithmetic.
     */
    BigDecimal queryWorkAreaByFieldId(@Param("companyId") Integer companyId, @Param("fieldId") String fieldId);
}
