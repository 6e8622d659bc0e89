package com.dranovia.bean.vo;

import lombok.Data;

/**
 * 水位计详情
 */
@Data
public class WaterLevelDeviceVo {

    /**
     * 设备id
     */
    private String id;

    /**
     * 设备编号
     */
    private String deviceNo;

    /**
     * 设备名称
     */
    private String name;

    /**
     * 设备号（ID4）
     */
    private String idFour;

    /**
     * 田块id
     */
    private String fieldId;

    /**
     * 田块名称
     */
    private String fieldName;

    /**
     * 高度偏移
     */
    private String heightOffset;
}
