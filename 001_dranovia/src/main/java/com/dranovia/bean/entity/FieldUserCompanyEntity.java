package com.dranovia.bean.entity;

import lombok.Data;

/**
 * 田块与用户、公司的关系
 */
@Data
public class FieldUserCompanyEntity {

    /**
     * 田块id
     */
    private Integer fieldId;

    /**
     * 用户id
     */
    private Integer userId;

    /**
     * 公司id
     */
    private Integer companyId;
}
