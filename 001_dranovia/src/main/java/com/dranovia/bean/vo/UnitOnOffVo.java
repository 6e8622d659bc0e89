package com.dranovia.bean.vo;

import lombok.Data;

/**
 * 设备开关状态
 */
@Data
public class UnitOnOffVo {

    /**
     * 片区id
     */
    private String unitId;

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
}
