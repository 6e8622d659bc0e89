package com.dranovia.bean.dto;

import lombok.Data;

/**
 * 作物需求（各字段为数组文本，如 {a,b}）
 */
@Data
public class InternetOfEverythingCropDemandDto {

    /**
     * 氮需求
     */
    private String nReq;

    /**
     * 磷需求
     */
    private String pReq;

    /**
     * 钾需求
     */
    private String kReq;

    /**
     * 需水量
     */
    private String waterReq;

    /**
     * 生育期
     */
    private String growthStage;

    /**
     * 生育期日期 yyyy-MM-dd
     */
    private String growthStageDate;
}
