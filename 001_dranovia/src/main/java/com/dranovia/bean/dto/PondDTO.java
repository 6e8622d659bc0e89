package com.dranovia.bean.dto;

import lombok.Data;

/**
 * 水泵、水池
 */
@Data
public class PondDTO {

    /**
     * 设备编码
     */
    private String code;

    /**
     * 名称
     */
    private String name;

    /**
     * 类型：1 水泵，2 水池
     */
    private Integer type;

    /**
     * 开关状态
     */
    private Integer onOff;

    /**
     * 经度
     */
    private String lng;

    /**
     * 纬度
     */
    private String lat;

    /**
     * 坐标，先经度后纬度
     */
    private String[] data;
}
