package com.dranovia.bean.dto;

import lombok.Data;

/**
 * 灌区控制设备
 */
@Data
public class MilldamDto {

    /**
     * 设备编码
     */
    private String code;

    /**
     * 设备名称
     */
    private String name;

    /**
     * 设备类型：3 流量计，5 泵站，6 水池，7 阀门，8 智能井盖，9 水位计
     */
    private Integer codeType;

    /**
     * 设备号（ID4）
     */
    private String idFour;

    /**
     * 开关状态
     */
    private Integer onOff;

    /**
     * 品牌
     */
    private String brand;

    /**
     * 公司id
     */
    private String companyId;
}
