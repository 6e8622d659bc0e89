package com.dranovia.bean.ca;

import lombok.Data;

/**
 * 阀门指令发送参数
 */
@Data
public class MqttWaterValveSendCase {

    /**
     * 设备编码
     */
    private String code;

    /**
     * 功能类型：1、3 关闭，2 开启
     */
    private Integer functionType;

    /**
     * 操作人id
     */
    private String userId;

    /**
     * 操作人名称
     */
    private String userName;

    /**
     * 公司id
     */
    private String companyId;
}
