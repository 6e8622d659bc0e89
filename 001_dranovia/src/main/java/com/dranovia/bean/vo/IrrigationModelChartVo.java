/*
 * One named series of the irrigation model chart, values as strings.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.util.List;

/**
 * 灌溉模型的一条数据序列
 */
@Data
public class IrrigationModelChartVo {

    private String name;

    private List<String> yData;
}
