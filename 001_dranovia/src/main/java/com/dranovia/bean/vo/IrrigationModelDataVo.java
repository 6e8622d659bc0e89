/*
 * Carries chart data as string lists plus IrrigationModelChartVo entries, with Lombok generating
 * the accessors.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.util.List;

/**
 * <p>
 *      灌溉模型数据展示VO     <br/>
 * </p>
 */
@Data
public class IrrigationModelDataVo {
    private List<String> xData;
    private List<String> legendData;
    private List<IrrigationModelChartVo> yDatas;
}
