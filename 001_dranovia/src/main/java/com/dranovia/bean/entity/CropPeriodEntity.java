/*
 * MyBatis-Plus mapping of t_dp_crop_period. Each row is one growth period within a group, ordered
 * by sort. list is not a column, so it stays empty after loading until filled separately.
 */
package com.dranovia.bean.entity;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.List;

/**
 * 作物生育期表
 */
@Data
@TableName("t_dp_crop_period")
public class CropPeriodEntity {

    /**
     * No id type is given, so key generation follows the MyBatis-Plus global setting.
     */
    @TableId("id")
    private Long id;

    /**
     * 分组id
     */
    @TableField("group_id")
    private Integer groupId;

    /**
     * 生育期名称
     */
    @TableField("growth_period_name")
    private String growthPeriodName;

    /**
     * 农事平台的生育期id
     */
    @TableField("growth_period_id")
    private String growthPeriodId;

    /**
     * 排序
     */
    @TableField("sort")
    private Integer sort;

    /**
     * 该生育期的病虫害信息（不含杂草）
     */
    @TableField(exist = false)
    private List<JSONObject> list;
}
