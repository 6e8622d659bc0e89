/*
 * Maps irrigation_operate_log. Each row is one manual open or close of a device, recording device,
 * operator, company, time and client. Ids and company id are strings here.
 */
package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * 手动操作日志
 */
@Data
@TableName("irrigation_operate_log")
public class OperateLogEntity {

    /**
     * String key using the global generation setting. ctlFunctionType stores 1 for open and 0 for
     * close, while the valve send case uses 2 to open and 1 or 3 to close, so the two codes are
     * not interchangeable.
     */
    @TableId("id")
    private String id;

    /**
     * 设备编码
     */
    @TableField("ctl_code")
    private String ctlCode;

    /**
     * 设备类型
     */
    @TableField("ctl_type")
    private Integer ctlType;

    /**
     * 设备名称
     */
    @TableField("ctl_name")
    private String ctlName;

    /**
     * 操作：1 开启，0 关闭
     */
    @TableField("ctl_function_type")
    private Integer ctlFunctionType;

    /**
     * 操作人id
     */
    @TableField("user_id")
    private String userId;

    /**
     * 操作人名称
     */
    @TableField("user_name")
    private String userName;

    /**
     * 公司id
     */
    @TableField("company_id")
    private String companyId;

    /**
     * 操作时间
     */
    @TableField("operate_time")
    private Date operateTime;

    /**
     * 操作端
     */
    @TableField("client_name")
    private String clientName;
}
