/*
 * Maps water_level_device: each gauge with its number, name, pole length, ball offset, installed
 * angle scale and height offset. The soft-delete flag is 1 for deleted and 0 otherwise.
 */
package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * 水位计设备
 */
@Data
@TableName("water_level_device")
public class WaterLevelDevice {

    /**
     * IdType.INPUT means nothing is generated, so the caller must set id before insert.
     * WaterLevelDeviceBo inherits this key along with the other columns.
     */
    @TableId(value = "id", type = IdType.INPUT)
    private Long id;

    /**
     * 设备编号
     */
    @TableField("device_no")
    private String deviceNo;

    /**
     * 设备名称
     */
    @TableField("name")
    private String name;

    /**
     * 创建时间
     */
    @TableField("create_time")
    private Date createTime;

    /**
     * 杆长
     */
    @TableField("pole_len")
    private Float poleLen;

    /**
     * 浮球偏移
     */
    @TableField("ball_offset")
    private Float ballOffset;

    /**
     * 安装时的角度刻度（0-4095）
     */
    @TableField("pole_angle_scale")
    private Integer poleAngleScale;

    /**
     * 高度偏移
     */
    @TableField("height_offset")
    private String heightOffset;

    /**
     * 删除标记：0 未删除，1 已删除
     */
    @TableField("deleted")
    private Integer deleted;
}
