package com.dranovia.bean.vo;

import lombok.Data;

/**
 * 水位数据
 */
@Data
public class WaterLevelVo {

    /**
     * 田块id
     */
    private String fieldId;

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 设备编号
     */
    private String deviceNo;

    /**
     * 设备名称
     */
    private String name;

    /**
     * 水深
     */
    private Float calcHeight;

    /**
     * 角度
     */
    private Float calcAngle;

    /**
     * 采集时间
     */
    private String createTime;
}
