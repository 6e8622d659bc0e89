package com.dranovia.bean.vo;

import lombok.Data;

/**
 * 设备每日用量
 */
@Data
public class DosageDateVo {

    /**
     * 主设备id
     */
    private String bindId;

    /**
     * 主设备名称
     */
    private String bindName;

    /**
     * 日期 yyyy-MM-dd
     */
    private String startTime;

    /**
     * 用量
     */
    private String val;
}
