/*
 * One monitoring warning of a work order, with type, content and time as text.
 */
package com.dranovia.bean.vo;

import lombok.Data;

/**
 * 工艺作业单监测预警
 */
@Data
public class IrrigationWarnVo {

    private String id;

    /**
     * 预警类型
     */
    private Integer warnType;

    /**
     * 预警内容
     */
    private String content;

    /**
     * 预警时间
     */
    private String warnTime;
}
