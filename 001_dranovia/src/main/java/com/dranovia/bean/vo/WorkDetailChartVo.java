/*
 * Holds seven nullable BigDecimal values for a work-detail chart. Lombok's @Data generates
 * setters, equals, hashCode and toString.
 */
package com.dranovia.bean.vo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class WorkDetailChartVo {


    private BigDecimal d1101;

    private BigDecimal d1102;

    private BigDecimal d1104;

    private BigDecimal d1103;

    private BigDecimal speed;

    private BigDecimal mileageRt;

    private BigDecimal durationRt;


    /**
     * Lombok skips any getter already declared, so these hand-written getters are the ones callers
     * get; each returns null until set.
     */
    public BigDecimal getD1101() {
        return d1101;
    }

    public BigDecimal getD1102() {
        return d1102;
    }

    public BigDecimal getD1104() {
        return d1104;
    }

    public BigDecimal getD1103() {
        return d1103;
    }

    public BigDecimal getSpeed() {
        return speed;
    }

    public BigDecimal getMileageRt() {
        return mileageRt;
    }

    public BigDecimal getDurationRt() {
        return durationRt;
    }
}
