/*
 * Pairs a day of year with its automatic irrigation warning threshold.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class SoilWaringLineVo {
    /** 日序 **/
    private Integer doy;
    /** 土壤自动灌溉预警线 **/
    private BigDecimal soilMoiWarningLine;
}
