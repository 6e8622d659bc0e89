/*
 * One irrigation formula per growth period, with dripper water use and n, p and k values as text.
 */
package com.dranovia.bean.vo;

import lombok.Data;

/**
 * 灌溉配方
 */
@Data
public class IrrigateFormulaVo {

    private String id;

    /**
     * 生育期
     */
    private String periodName;

    /**
     * 配方名称
     */
    private String formulaName;

    /**
     * 滴头耗水量
     */
    private String waterConsumption;

    private String n;

    private String p;

    private String k;
}
