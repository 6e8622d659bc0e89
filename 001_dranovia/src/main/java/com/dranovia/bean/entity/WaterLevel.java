/*
 * One water-level reading: a device's raw message, the angle and water depth computed from it, and
 * the variables used.
 */
package com.dranovia.bean.entity;

import lombok.Data;

import java.util.Date;

/**
 * 水位计读数
 */
@Data
public class WaterLevel {

    /**
     * Reading key; deviceId refers to a water level device id, both Long.
     */
    private Long id;

    /**
     * 水位计设备id
     */
    private Long deviceId;

    /**
     * 设备编号
     */
    private String deviceNo;

    /**
     * 原始报文
     */
    private String recvData;

    /**
     * 计算角度
     */
    private Float calcAngle;

    /**
     * 计算水深
     */
    private Float calcHeight;

    /**
     * 参与计算的变量
     */
    private String calcVars;

    /**
     * 创建时间
     */
    private Date createTime;
}
