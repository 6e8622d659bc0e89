/*
 * Maps each supported valve brand to a fixed brand identifier string, which getBrandId returns
 * unchanged.
 */
package com.dranovia.enums;

/**
 * 阀门品牌
 */
public enum WaterValveBrandEnum {
    /**
     * HN品牌：按指令模板拼接十六进制报文，经MQTT下发
     */
    HN_BRAND("HN"),
    /**
     * 智慧农业品牌：调用厂家设备控制接口
     */
    ZHNY_BRAND("ZHNY"),
    ;

    private final String brandId;

    WaterValveBrandEnum(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandId() {
        return brandId;
    }
}
