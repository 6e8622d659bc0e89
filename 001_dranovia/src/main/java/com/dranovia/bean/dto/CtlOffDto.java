package com.dranovia.bean.dto;

import lombok.Data;

/**
 * 设备开关入参
 */
@Data
public class CtlOffDto {

    /**
     * 设备编码
     */
    private String code;

    /**
     * 1 开启，其余关闭
     */
    private Integer onOff;

    /**
     * 方案id
     */
    private String planId;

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
