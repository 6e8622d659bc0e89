package com.dranovia.bean.vo;

import lombok.Data;

import java.util.List;

@Data
public class IrrigationVo {

    /**
     * 灌溉计划id
     */
    private String planId;

    /**
     * 灌溉计划名称
     */
    private String planName;

    /**
     * WP001 泵控制
     * RU001 实际执行列表
     */
    private String planCtl;

    /**
     * 执行时间
     */
    private String execTime;

    /**
     * 结束时间
     */
    private String finishTime;

    /**
     * 状态
     */
    private String status;

    /**
     * 灌溉周期
     */
    private String periodText;

    /**
     * 灌溉时间
     */
    private String irrigateText;

    /**
     * 灌溉描述
     */
    private String describe;

    /**
     *总面积
     */
    private String area;

    /**
     * 灌溉量
     */
    private String volume;

    /**
     * N
     */
    private String n;

    /**
     * P
     */
    private String p;

    /**
     * K
     */
    private String k;

    /**
     * EC1
     */
    private String ec;

    /**
     * PH1
     */
    private String ph;

    /**
     * 执行类型 0:计划 1:手动
     */
    private Integer createType;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 是否预警
     * 0:无预警
     * 1:面积等错误
     * 2:网络黄
     * 3:网络红
     * 4:EC1
     * 5:PH1
     * 6:EC2
     * 7:PH2
     * 8:泵未接通
     * 9:肥不足5%
     * 10:无目标组态
     * 11:灌溉计划无策略
     * 12:灌溉计划无灌溉组
     */
    private Integer isWarn;

    /**
     * 灌区列表
     */
    private List<UnitVo> list;

    /**
     * 灌区文本
     */
    private String unitText;

    /**
     * 配方
     */
    private List<FertFormulaVo> fertFormulaVos;

}
