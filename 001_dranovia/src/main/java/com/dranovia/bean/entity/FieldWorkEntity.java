/*
 * MyBatis-Plus mapping of field_work. Each row is one work session of a machine, identified by sn,
 * on a field of a company. It records total, valid and repeated area and a begin and end time.
 */
package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 田块作业记录
 */
@Data
@TableName("field_work")
public class FieldWorkEntity {

    /**
     * No id type is given, so key generation follows the MyBatis-Plus global setting.
     */
    @TableId("id")
    private Long id;

    /**
     * 公司id
     */
    @TableField("company_id")
    private Integer companyId;

    /**
     * 田块id
     */
    @TableField("field_id")
    private Integer fieldId;

    /**
     * 作业设备编号
     */
    @TableField("sn")
    private String sn;

    /**
     * 作业面积
     */
    @TableField("area")
    private BigDecimal area;

    /**
     * 有效面积
     */
    @TableField("valid_area")
    private BigDecimal validArea;

    /**
     * 重复面积
     */
    @TableField("repeat_area")
    private BigDecimal repeatArea;

    /**
     * 开始时间
     */
    @TableField("begin_at")
    private Date beginAt;

    /**
     * 结束时间
     */
    @TableField("end_at")
    private Date endAt;
}
