package com.dranovia.bean.vo;

import lombok.Data;

/**
 * 物联网设备信息
 */
@Data
public class DeviceVo {

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 设备类型
     */
    private Integer deviceType;

    /**
     * 经度
     */
    private Double lng;

    /**
     * 纬度
     */
    private Double lat;

    /**
     * 在线状态：1 在线，0 离线
     */
    private Integer onlineFlag;
}
