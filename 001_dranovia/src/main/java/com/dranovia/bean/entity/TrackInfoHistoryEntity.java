/*
 * Maps one row of t_hzt_track_info_history, a machine's timestamped track point with position,
 * work and engine readings, through explicit MyBatis-Plus column names, while Lombok's @Data
 * generates getters, setters, equals, hashCode and toString over every field.
 */
package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@TableName("t_hzt_track_info_history")
@Data
public class TrackInfoHistoryEntity {

    /**
     * id
     */
    @TableField("point_id")
    private Integer pointId;

    /**
     * 实时作业面积
     */
    @TableField("area_rt")
    private BigDecimal areaRt;

    /**
     * 告警属性
     */
    @TableField("attr")
    private Integer attr;

    /**
     * 抬压信号强度值
     */
    @TableField("atz")
    private BigDecimal atz;

    /**
     * 喷宽(割幅)值
     */
    @TableField("cb_width")
    private BigDecimal cbWidth;

    /**
     * 作物类型
     */
    @TableField("crop")
    private Integer crop;

    /**
     * 作物类型
     */
    @TableField("crop_str")
    private String cropStr;

    /**
     * 作业执行步长
     */
    @TableField("duration_rt")
    private Integer durationRt;

    /**
     * 打药时为喷射压力拟合值,收割时为喂入量拟合值
     */
    @TableField("front_head_height")
    private Integer frontHeadHeight;

    /**
     * 海拔
     */
    @TableField("high")
    private Integer high;

    /**
     * 图片地址
     */
    @TableField("image")
    private String image;

    /**
     * 纬度
     */
    @TableField("lat")
    private BigDecimal lat;

    /**
     * Holds the integer column loc as read, with no conversion or range check in this class.
     */
    @TableField("loc")
    private Integer loc;

    /**
     * 经度
     */
    @TableField("lon")
    private BigDecimal lon;

    /**
     * 实时作业里程
     */
    @TableField("mileage_rt")
    private Integer mileageRt;

    /**
     * 上报时间
     */
    @TableField("create_time")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private Date msgTime;

    /**
     * Holds the text column plot as read; like every field here, it takes part in the generated
     * equals, hashCode and toString.
     */
    @TableField("plot")
    private String plot;

    /**
     * 设备编号
     */
    @TableField("sn")
    private String sn;

    /**
     * 车速
     */
    @TableField("speed")
    private BigDecimal speed;

    /**
     * 闭塞区类型
     */
    @TableField("type")
    private Integer type;

    /**
     * 闭塞区类型
     */
    @TableField("type_str")
    private String typeStr;

    /**
     * 幅宽
     */
    @TableField("width")
    private BigDecimal width;

    /**
     * 作业编号
     */
    @TableField("work_sn")
    private String workSn;

    /**
     * 工作状态
     */
    @TableField("workstatus")
    private Integer workStatus;

    /**
     * 发动机转速（每分钟转数）
     */
    @TableField("d1101")
    private BigDecimal D1101;

    /**
     * 发动机进气压力
     */
    @TableField("d1102")
    private BigDecimal D1102;

    /**
     * 发动机进气温度
     */
    @TableField("d1103")
    private BigDecimal D1103;

    /**
     * 发动机扭矩
     */
    @TableField("d1104")
    private BigDecimal D1104;

    /**
     * 发动机负扭矩报警状态
     */
    @TableField("d1105")
    private String D1105;

    /**
     * 发动机负扭矩报警类型
     */
    @TableField("d1106")
    private String D1106;

    /**
     * 发动机累计油耗
     */
    @TableField("d1107")
    private BigDecimal D1107;

    /**
     * 发动机瞬时油耗
     */
    @TableField("d1108")
    private BigDecimal D1108;

    /**
     * 车辆中心点
     */
    @TableField("central_point")
    private String centralPoint;
}
