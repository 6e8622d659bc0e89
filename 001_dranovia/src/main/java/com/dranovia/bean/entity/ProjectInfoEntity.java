/*
 * Holds one project's main record: company, name, introduction, areas, city code, image and
 * several map fields. Lombok @Data supplies the accessors. No @TableName is given, so MyBatis-Plus
 * derives the table name from the class name under its configured naming rules. Areas and map
 * centre are Strings, so callers must parse them before any arithmetic.
 */
package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;

/**
 * 项目信息主表实体类
 *
 */
@Data
public class ProjectInfoEntity  {

    /**
     * Integer primary key mapped to column id.
     */
    @TableId(value = "id")
    private Integer id;

    /**
     * Links the project to its company by the company's id.
     */
    @TableField("company_id")
    private Integer companyId;

    /**
     * 项目名称
     */
    @TableField("project_name")
    private String projectName;

    /**
     * 项目简介
     */
    @TableField("introduction")
    private String introduction;

    /**
     * 项目总面积
     */
    @TableField("total_area")
    private String totalArea;

    /**
     * 水稻种植面积
     */
    @TableField("rice_area")
    private String riceArea;

    /**
     * 城市编码
     */
    @TableField("city_code")
    private String cityCode;

    /**
     * 项目图片
     */
    @TableField("image")
    private String image;

    /**
     * 无人机地图
     */
    @TableField("drone_map")
    private String droneMap;

    /**
     * 长势地图
     */
    @TableField("growth_map")
    private String growthMap;

    /**
     * 地图中心
     */
    @TableField("map_center")
    private String mapCenter;

    /**
     * 统计地图
     */
    @TableField("stat_map")
    private String statMap;


}
