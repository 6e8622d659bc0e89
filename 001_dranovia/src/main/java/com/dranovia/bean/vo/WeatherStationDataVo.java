/*
 * Carries one weather station reading for JSON output: an upload time that Jackson writes as
 * yyyy-MM-dd HH:mm:ss, a device id, a device type number, and one BigDecimal for each air, light,
 * wind, rain and soil quantity. Lombok @Data generates the getters, setters, equals, hashCode and
 * toString.
 */
package com.dranovia.bean.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Every field is an object type, so each one stays null until it is set.
 */
@Data
public class WeatherStationDataVo {

    /**
     * 最新上传时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date upTime;

    //设备porjectid+设备购买时间（yy/mm/dd）
    private String deviceId;

    //空气温度
    private BigDecimal airTemp;

    //空气湿度
    private BigDecimal airHumidity;

    //CO₂
    private BigDecimal co2;

    //土壤PH
    private BigDecimal soilPh;

    //土壤盐分
    private BigDecimal soilSalt;

    //土壤温度
    private BigDecimal soilTemp;

    //土壤含水率
    private BigDecimal soilWaterContent;

    //光照度
    private BigDecimal illuminance;

    //光合有效辐射
    private BigDecimal par;

    //风速
    private BigDecimal windSpeed;

    //风向
    private BigDecimal windDirection;

    //雨量
    private BigDecimal accRain;

    //大气压力
    private BigDecimal airPres;

    //∑总辐射
    private BigDecimal totalRad;

    //日照时数
    private BigDecimal sunshineHours;

    /**
     * 1：空气和光气象站（小数据，2转换为float类型，4转换为float类型，6转换为int类型然后除以100)
     * 2：土壤气象站（小数据，2转换为float类型，4转换为float类型，6转换为float类型，8-10转换为float类型)
     */
    private Integer deviceTypeId;
}
