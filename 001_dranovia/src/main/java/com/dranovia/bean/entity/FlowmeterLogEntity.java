/*
 * Maps irrigation_flowmeter_log: one cumulative reading per flowmeter code and time, with the
 * volume kept as text.
 */
package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * 流量计读数日志
 */
@Data
@TableName("irrigation_flowmeter_log")
public class FlowmeterLogEntity {

    /**
     * String key with no id type, so generation follows the global setting.
     */
    @TableId("id")
    private String id;

    /**
     * 流量计设备编码
     */
    @TableField("ctl_code")
    private String ctlCode;

    /**
     * 累计流量
     */
    @TableField("ctl_volume")
    private String ctlVolume;

    /**
     * 记录时间
     */
    @TableField("create_time")
    private LocalDateTime createTime;
}
