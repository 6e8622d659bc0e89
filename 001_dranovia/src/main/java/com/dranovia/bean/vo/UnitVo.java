/*
 * One irrigation unit of a plan. It holds area, elapsed and planned run time in seconds, amounts,
 * status and times as text, plus the unit's valves and water level gauges.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.util.List;

/**
 * 灌溉片区
 */
@Data
public class UnitVo {

    /**
     * 片区id
     */
    private String id;

    /**
     * 方案id
     */
    private String planId;

    /**
     * 片区名称
     */
    private String name;

    /**
     * 面积
     */
    private String area;

    /**
     * 已运行时长（秒）
     */
    private String valTime;

    /**
     * 计划时长（秒）
     */
    private String sumValTime;

    /**
     * 施肥量
     */
    private String sumVal;

    /**
     * 用量
     */
    private String dosage;

    /**
     * 状态
     */
    private String status;

    /**
     * Start and end are kept as text like nowTime, so no date formatting is applied here.
     */
    private String startTime;

    private String endTime;

    /**
     * 当前时间
     */
    private String nowTime;

    /**
     * 阀门
     */
    private List<WaterValveVO> list;

    /**
     * 水位计
     */
    private List<WaterLevelVo> waterLevelList;
}
