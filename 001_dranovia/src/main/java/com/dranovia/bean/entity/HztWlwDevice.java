/*
 * Maps one row of table t_hzt_wlw_device, an IoT device record, to a MyBatis-Plus entity, while
 * Lombok @Data generates getters, setters, equals, hashCode and toString for every field.
 */
package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * 中台物联网设备信息表实体类
 */
@Data
@TableName(value = "t_hzt_wlw_device")
public class HztWlwDevice {

    /**
     * The primary key is the String column device_id, unlike the Integer company and type ids.
     */
    @TableId(value = "device_id")
    private String deviceId;

    @TableField(value = "company_id")
    private Integer companyId;

    @TableField(value = "device_type_id")
    private Integer deviceTypeId;

    // 原始设备类型标识
    @TableField(value = "device_type_id_raw")
    private String deviceTypeIdRaw;

    /**
     * Coordinates are boxed Doubles, so a missing position reads as null rather than zero.
     */
    @TableField(value = "lng")
    private Double lng;

    @TableField(value = "lat")
    private Double lat;

    @TableField(value = "device_name")
    private String deviceName;

    @TableField(value = "online_flag")
    private Integer onlineFlag;
}
