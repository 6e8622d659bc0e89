/*
 * Maps device_status: per device type, the total, online, offline and alarm counts with creation
 * and update times.
 */
package com.dranovia.bean.video;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * 设备状态统计
 */
@Data
@TableName("device_status")
public class DeviceStatus {

    /**
     * AUTO leaves id generation to the database's auto-increment column.
     */
    @TableId(type = IdType.AUTO)
    private Long id;

    /**
     * 设备类型
     */
    private Integer deviceType;

    /**
     * 设备类型名称
     */
    private String deviceName;

    /**
     * 设备数量
     */
    private Integer deviceCount;

    /**
     * 在线数量
     */
    private Integer onlineCount;

    /**
     * 离线数量
     */
    private Integer offlineCount;

    /**
     * 告警数量
     */
    private Integer alarmCount;

    /**
     * Unannotated fields map to columns by the MyBatis-Plus naming rule.
     */
    private Date createdAt;

    private Date updatedAt;
}
