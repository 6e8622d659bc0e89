package com.dranovia.bean.vo;

import lombok.Data;

import java.util.List;

/**
 * 主设备
 */
@Data
public class EquipmentVo {

    /**
     * 主设备id
     */
    private String id;

    /**
     * 主设备名称
     */
    private String name;

    /**
     * 当前方案id
     */
    private String planId;

    /**
     * 方案开始
     */
    private String planStart;

    /**
     * 方案结束
     */
    private String planEnd;

    /**
     * 运行开始时间
     */
    private String startTime;

    /**
     * 运行结束时间
     */
    private String endTime;

    /**
     * 当日用量
     */
    private String dayDosage;

    /**
     * 当年用量
     */
    private String yearDosage;

    /**
     * 累计用量
     */
    private String sumDosage;

    /**
     * 运行状态：1 运行，0 停止
     */
    private Integer status;

    /**
     * 片区数量
     */
    private Integer unitCount;

    /**
     * 控制设备
     */
    private List<CtlVo> list;
}
