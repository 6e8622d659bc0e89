package com.dranovia.bean.vo;

import lombok.Data;

@Data
public class WeatherLastDataVo {

    /**
     * 固定值（每行的值需进行除以10的处理）
     * 空气温度
     * 扬尘
     * 光合有效辐射
     * 大气压力
     * ∑总辐射
     */
    private String temperature;

    /**
     * 空气湿度
     */
    private String humidity;

    /**
     * 数据时间
     */
    private String dataCreate;
}
