package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 田块作业面积
 */
@Data
public class FieldWorkInfoVo {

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
     * 已作业面积
     */
    private BigDecimal workArea;

    /**
     * 待作业面积
     */
    private BigDecimal todoArea;
}
