/*
 * Bundles the overview, detail chart, soil and machinery lists into one Lombok bean for a
 * transplant chart.
 */
package com.dranovia.bean.vo;

import java.util.List;

import lombok.Data;

@Data
public class TransplantChartVo {
    private WorkOverviewVo workOverviewVo;

    private WorkDetailChartVo workDetailChartVo;

    private List<SoilFertilityVo> soil;

    private List<MachineryVo> machinery;
}
