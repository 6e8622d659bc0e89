/*
 * Holds five area totals that summarize field work, each a BigDecimal so fractional areas keep
 * exact values.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * Lombok generates getters, setters, equals, hashCode and toString, and every field stays null
 * until it is set.
 */
@Data
public class WorkOverviewVo {
    //田块总面积
    private BigDecimal fieldArea;
    //累计作业面积
    private BigDecimal accumulatedArea;
    //有效面积
    private BigDecimal effectiveArea;
    //重复面积
    private BigDecimal repetitiveArea;
    //漏喷面积
    private BigDecimal omittedArea;
}
