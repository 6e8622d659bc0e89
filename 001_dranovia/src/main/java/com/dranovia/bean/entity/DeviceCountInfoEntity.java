package com.dranovia.bean.entity;

import lombok.Data;

/**
 * 设备数量统计（按类型）
 */
@Data
public class DeviceCountInfoEntity {

    /**
     * 设备类型
     */
    private Integer deviceType;

    /**
     * 设备数量
     */
    private Integer deviceCount;
}
