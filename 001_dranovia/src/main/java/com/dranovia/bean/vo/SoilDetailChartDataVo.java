/*
 * One named chart series, holding two separate lists of string values.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.util.List;

@Data
public class SoilDetailChartDataVo {
    private String name;
    private List<String> leftData;
    private List<String> rightData;
}
