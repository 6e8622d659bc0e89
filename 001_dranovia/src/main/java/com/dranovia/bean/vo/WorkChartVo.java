/*
 * Holds chart axes: xData labels paired by index with yData values.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 工作量
 */
@Data
public class WorkChartVo {

    private List<String> xData;

    private List<BigDecimal> yData;
}
