package com.dranovia.bean.vo;

import lombok.Data;

/**
 * 主设备下的控制设备
 */
@Data
public class CtlVo {

    /**
     * 设备编码
     */
    private String code;

    /**
     * 设备名称
     */
    private String name;

    /**
     * 设备类型
     */
    private Integer codeType;

    /**
     * 开关状态
     */
    private Integer onOff;
}
