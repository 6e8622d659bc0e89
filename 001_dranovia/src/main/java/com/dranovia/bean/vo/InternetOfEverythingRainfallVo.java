/*
 * Rainfall of one month, identified by year and month.
 */
package com.dranovia.bean.vo;

import lombok.Data;

/**
 * 月降雨量
 */
@Data
public class InternetOfEverythingRainfallVo {

    private Integer year;

    private Integer month;

    /**
     * 降雨量
     */
    private String rain;
}
