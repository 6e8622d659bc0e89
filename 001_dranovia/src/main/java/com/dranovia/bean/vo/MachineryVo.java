/*
 * Lombok @Data holder carrying a line-head pressure reading plus lon and lat, all as BigDecimal.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class MachineryVo {

    /**
     * 行头压力
     */
    private BigDecimal atz;

    private BigDecimal lon;

    private BigDecimal lat;

}
