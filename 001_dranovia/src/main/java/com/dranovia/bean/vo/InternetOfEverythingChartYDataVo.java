/*
 * One named chart series; yData holds its values as strings, in order.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.util.List;

/**
 * 图表的一条数据序列
 */
@Data
public class InternetOfEverythingChartYDataVo {

    private String name;

    private List<String> yData;
}
