/*
 * Bundles chart names, values, total area and a report image URL for one chart.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class FieldReportChartVo {
    private List<String> nameList;
    private List<FieldReportValueVo> values;
    private BigDecimal totalArea;
    private String reportImgUrl;
}
