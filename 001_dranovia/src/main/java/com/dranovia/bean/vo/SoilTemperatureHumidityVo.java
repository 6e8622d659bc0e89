package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * Readings are BigDecimal while upTime stays a String, so no date formatting applies when
 * serialized.
 */
@Data
public class SoilTemperatureHumidityVo {
    /** 土壤温度 度数*/
    private BigDecimal soilTemp;
    /** 土壤含水量20 度数*/
    private BigDecimal soilWaterContent20;
    /** 土壤含水量40 度数*/
    private BigDecimal soilWaterContent40;
    /** 土壤含水量60 度数*/
    private BigDecimal soilWaterContent60;
    /** 土壤含水量80 度数*/
    private BigDecimal soilWaterContent80;
    /** 上传时间 */
    private String upTime;
    /** 设备内部id */
    private String deviceId;
    /** 设备类型id */
    private Integer deviceTypeId;
}
