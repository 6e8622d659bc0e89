/*
 * Describes one installed device by name, integer type code, number, brand and install address,
 * with its longitude and latitude kept as strings rather than numbers.
 */
package com.dranovia.bean.vo;

import lombok.Data;

@Data
public class InternetOfEverythingMapFacilityVo {
    // 设备名称流水号
    private String deviceNameId;

    // 设备名称
    private String deviceName;

    // 设备类型
    private Integer deviceType;

    // 设备编号
    private String deviceNumber;

    // 设备品牌
    private String deviceBrand;

    // 设备安装地址
    private String deviceLocationl;

    // 安装经度
    private String lng;

    // 安装纬度
    private String lat;

}
