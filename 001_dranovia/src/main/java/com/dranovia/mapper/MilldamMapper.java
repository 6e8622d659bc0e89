/*
 * Reads and updates milldam records keyed by code, or by idFour within a company.
 */
package com.dranovia.mapper;

import com.dranovia.bean.dto.MilldamDto;

import org.apache.ibatis.annotations.Param;

public interface MilldamMapper {

    /**
     * 根据主键查询
     */
    MilldamDto selectById(@Param("code") String code);

    String selectTypeByIdFour(@Param("idFour") String idFour, @Param("companyId") String companyId);

    /**
     * Returns void, so no count of updated rows comes back.
     */
    void updateById(@Param("idFour") String idFour, @Param("dataFour") Integer dataFour, @Param("companyId") String companyId);

    /**
     * companyId reaches the statement under the name thCompanyId.
     */
    String getCodeByIdFourAndCodeType(@Param("idFour") String idFour, @Param("codeType") Integer codeType,  @Param("thCompanyId") String companyId);
}
