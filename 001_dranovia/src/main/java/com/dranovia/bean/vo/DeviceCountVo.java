package com.dranovia.bean.vo;

import lombok.Data;

/**
 * 设备数量统计
 */
@Data
public class DeviceCountVo {

    /**
     * 设备类型
     */
    private String deviceType;

    /**
     * 设备类型名称
     */
    private String deviceTypeName;

    /**
     * 总数
     */
    private Integer total;

    /**
     * 在线数
     */
    private Integer online;

    /**
     * 离线数
     */
    private Integer off;
}
