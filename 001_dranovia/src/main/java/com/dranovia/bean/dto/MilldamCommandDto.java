package com.dranovia.bean.dto;

import lombok.Data;

/**
 * 智能取水打点、启动控制指令
 */
@Data
public class MilldamCommandDto {
    /**
     * 发送指令ID
     */
    private String commandId;

    /**
     * 设备类型：10取水、11打点
     */
    private Integer machineType;

    /**
     * 实例类型 如闸门升降：r0 启动指令：r1 to r60
     */
    private Integer instanceType;

    /**
     * 功能类型，给下游解析根据指令顺序使用。r0：1，r1：2，r2：3
     */
    private Integer functionType;

    /**
     * 帧头1为0x3A表示为请求实时数据，为0xA6表示历史数据请求
     */
    private String packetHeaderOne;

    /**
     * 帧头2
     */
    private String packetHeaderTwo;

    /**
     * ID1
     */
    private String idOne;

    /**
     * ID2
     */
    private String idTwo;

    /**
     * ID3
     */
    private String idThree;

    /**
     * ID4
     */
    private String idFour;

    /**
     * 指令
     */
    private String commandOne;

    /**
     * 数据1
     */
    private String dataOne;

    /**
     * 数据2
     */
    private String dataTwo;

    /**
     * 数据3
     */
    private String dataThree;

    /**
     * 数据4
     */
    private String dataFour;

    /**
     * 校验和
     */
    private String verifyOne;

}
