package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * 灌区控制表
 */
@Data
@TableName("irrigation_ctl")
public class IrrigateCtlEntity {

    /**
     * 设备编码
     */
    @TableId("code")
    private String code;

    /**
     * 设备名称
     */
    @TableField("name")
    private String name;

    /**
     * 设备类型：3 流量计，5 泵站，6 水池，7 阀门，8 智能井盖，9 水位计
     */
    @TableField("code_type")
    private Integer codeType;

    /**
     * 设备号（ID4）
     */
    @TableField("id_four")
    private String idFour;

    /**
     * 开关状态：1 开，0 关
     */
    @TableField("on_off")
    private Integer onOff;
}
