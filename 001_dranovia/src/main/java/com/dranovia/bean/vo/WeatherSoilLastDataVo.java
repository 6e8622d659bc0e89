package com.dranovia.bean.vo;

import lombok.Data;

/**
 * This class does no parsing or scaling by ten; each field holds the string as set.
 */
@Data
public class WeatherSoilLastDataVo {
    /**
     * 固定值（每行的值需进行除以10的处理）
     * 氮肥
     * 磷肥
     * 钾肥
     * PH
     * 土壤温度
     */
    private String temperature;

    /**
     * 土壤水分：20CM
     */
    private String soil20cmHumidity;

    /**
     * 土壤水分：40CM
     */
    private String soil40cmHumidity;

    /**
     * 土壤水分：60CM
     */
    private String soil60cmHumidity;

    /**
     * 数据时间
     */
    private String dataCreate;
}
