/*
 * Holds area, total fertilization and average tillage depth as BigDecimal, with Lombok accessors.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class FertilizationCountVo {
    private BigDecimal areas;
    private BigDecimal total_fertilization;
    private BigDecimal average_depth_of_tillage;
}
