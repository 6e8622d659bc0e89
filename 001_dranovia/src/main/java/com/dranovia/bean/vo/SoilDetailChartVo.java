/*
 * Chart payload made of legend and x-axis labels, series built from SoilDetailChartDataVo, and
 * waringLineData values.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.util.List;

@Data
public class SoilDetailChartVo {
    private List<String> legendData;
    private List<String> xData;
    private List<SoilDetailChartDataVo> yData;
    private List<String> waringLineData;
}
