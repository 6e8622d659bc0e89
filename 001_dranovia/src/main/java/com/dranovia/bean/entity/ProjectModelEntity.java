/*
 * Describes where and how a glTF 3D model is drawn for a company, mapped to
 * t_hzt_project_3d_model. Longitude and latitude are kept as Strings, while scale, height and the
 * x, y and z rotation angles are BigDecimal. Callers combining position with the other values must
 * convert the coordinates first. overlayOrder gives the model's place among stacked layers.
 */
package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 项目3D模型信息表实体类
 *
 */
@Data
@TableName(value = "t_hzt_project_3d_model")
public class ProjectModelEntity{

    @TableField(value = "id")
    private Integer id;

    /**
     * gltf模型的URL
     */
    @TableField(value = "gltf_model_url")
    private String gltfModelUrl;

    /**
     * 模型经度
     */
    @TableField(value = "position_lng")
    private String positionLng;

    /**
     * 模型纬度
     */
    @TableField(value = "position_lat")
    private String positionLat;

    /**
     * 模型缩放
     */
    @TableField(value = "scale")
    private BigDecimal scale;

    /**
     * 模型高度
     */
    @TableField(value = "height")
    private BigDecimal height;

    /**
     * 绕x轴旋转角度
     */
    @TableField(value = "rotate_x")
    private BigDecimal rotateX;

    /**
     * 绕y轴旋转角度
     */
    @TableField(value = "rotate_y")
    private BigDecimal rotateY;

    /**
     * 绕z轴旋转角度
     */
    @TableField(value = "rotate_z")
    private BigDecimal rotateZ;

    /**
     * 叠加层顺序
     */
    @TableField(value = "overlay_order")
    private Integer overlayOrder;

    /**
     * 公司id
     */
    @TableField(value = "company_id")
    private Integer companyId;


}
