package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 田块（片区）
 */
@Data
public class FieldVo {

    /**
     * 田块id
     */
    private String fieldId;

    /**
     * 田块名称
     */
    private String fieldName;

    /**
     * 田块面积
     */
    private BigDecimal fieldArea;

    /**
     * 公司id
     */
    private Integer companyId;

    /**
     * 分组id
     */
    private Integer groupId;

    /**
     * 田块边界（GeoJSON）
     */
    private String geometry;

    /**
     * 已作业面积
     */
    private BigDecimal workArea;
}
