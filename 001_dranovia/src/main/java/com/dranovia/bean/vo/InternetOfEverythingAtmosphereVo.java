/*
 * One timestamped reading holding max, min, average and a plain value, all as strings rather than
 * numbers.
 */
package com.dranovia.bean.vo;

import java.util.Date;

import lombok.Data;

@Data
public class InternetOfEverythingAtmosphereVo {
    // 时间
    private Date dateTime;

    // 最大值
    private String maxData;

    // 最小值
    private String minData;

    // 平均值
    private String avgData;

    // 数据
    private String defaultData;
}
