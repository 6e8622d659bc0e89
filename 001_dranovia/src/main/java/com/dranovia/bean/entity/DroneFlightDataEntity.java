package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

/**
 * 无人机飞行数据
 */
@Data
@TableName("t_hzt_drone_flight_data")
public class DroneFlightDataEntity {
    /**
     * 主键ID
     */
    @TableField(value = "id")
    private Integer id;

    /**
     * flightTime 时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    @TableField(value = "flight_time")
    private Date flightTime;

    /**
     * 图片地址
     */
    @TableField(value = "photo_url")
    private String photoUrl;

    /**
     * 类型  0 遥操 1 任务
     */
    @TableField(value = "photo_type")
    private String photoType;

    /**
     * 影像范围
     */
    @TableField(value = "image_bound")
    private String imageBound;

    /**
     * 所属公司
     */
    @TableField(value = "company_id")
    private Integer companyId;

}
