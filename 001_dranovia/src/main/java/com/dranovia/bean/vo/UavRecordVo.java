/*
 * Lombok bean for one UAV work record with a farm type name and BigDecimal amounts.
 */
package com.dranovia.bean.vo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class UavRecordVo {

    /**
     * Stored as a String, and no date format is enforced here.
     */
    private String flyDate;
    /**
     * 农事类型
     */
    private String farmTypeName;

    /**
     * 作业面积
     */
    private BigDecimal area;
    /**
     * 载药量
     */
    private BigDecimal capacity;

    /**
     * 作业时长
     */
    private BigDecimal flyDuration;
}
