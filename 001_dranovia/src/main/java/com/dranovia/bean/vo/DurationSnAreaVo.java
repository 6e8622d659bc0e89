/*
 * Carries area, mileage, time length and oil figures with Lombok-generated accessors.
 */
package com.dranovia.bean.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * @description 已经作业区域实体
 */
@Data
public class DurationSnAreaVo {
    private BigDecimal areas;
    private BigDecimal mileages;
    private BigDecimal time_len;
    private Integer oil_consume;
    /**
     * Jackson formats this as yyyy-MM-dd, so the JSON leaves out the time of day.
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date workTime;
}
