/*
 * Holds three BigDecimal values, atz with lon and lat, with Lombok-generated accessors.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * @description 施肥量实体
 */
@Data
public class FertilizerQuantityVo {
    private BigDecimal atz;
    private BigDecimal lon;
    private BigDecimal lat;
}
