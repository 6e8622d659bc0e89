/*
 * Chart data: legend names and x-axis labels as strings, with the y-series as a list of separate
 * objects.
 */
package com.dranovia.bean.vo;

import java.util.List;

import lombok.Data;

@Data
public class InternetOfEverythingChartVo {
    // 图例
    private List<String> legendData;

    // X轴数据
    private List<String> xData;

    // Y轴更多数据
    private List<InternetOfEverythingChartYDataVo> yDatas;
}
