/*
 * Holds a field's area and harvest figures with its status, maturity time and number; Lombok
 * generates accessors and equals.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class FieldInfoVo {
    private String fieldId;
    private BigDecimal fieldArea;
    private BigDecimal harvestArea;
    private BigDecimal harvestProduct;
    private BigDecimal singleProduct; // 单产
    private String status; //field的工作状态
    private String matureTime; //成熟时间
    private String no; //项目编号
}
