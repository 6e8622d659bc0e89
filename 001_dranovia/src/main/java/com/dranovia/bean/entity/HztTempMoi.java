package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * 测温物联网温湿度数据
 */
@Data
@TableName("t_hzt_temp_moi")
public class HztTempMoi {

    /**
     * 设备id
     */
    @TableField("device_id")
    private String deviceId;

    /**
     * 上报时间
     */
    @TableField("up_time")
    private Date upTime;

    /**
     * 温度
     */
    @TableField("temperature")
    private Double temperature;

    /**
     * 湿度
     */
    @TableField("moisture")
    private Double moisture;

    /**
     * 公司id
     */
    @TableField("company_id")
    private Integer companyId;
}
