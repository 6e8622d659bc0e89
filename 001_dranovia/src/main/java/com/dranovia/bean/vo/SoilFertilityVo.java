/*
 * Lombok accessors for atz, lon and lat as exact BigDecimal values, plus two fertility strings.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class SoilFertilityVo {
    private BigDecimal atz;
    private BigDecimal lon;
    private BigDecimal lat;
    private String fertility;
    private String fertilityQuantity;
}
