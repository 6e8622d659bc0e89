/*
 * One valve with its code, name, on-off state and coordinates as text.
 */
package com.dranovia.bean.vo;

import lombok.Data;

/**
 * 阀门
 */
@Data
public class WaterValveVO {

    /**
     * 设备编码
     */
    private String code;

    /**
     * 设备名称
     */
    private String name;

    /**
     * 开关状态
     */
    private Integer onOff;

    private String lng;

    private String lat;
}
