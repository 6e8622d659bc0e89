package com.dranovia.bean.dto;

import lombok.Data;

import java.util.Date;

/**
 * 作物蒸散量
 */
@Data
public class InternetOfEverythingCropEvapotranspirationDto {

    /**
     * 蒸散量（数组文本）
     */
    private String et;

    /**
     * 起始日期
     */
    private Date startDate;
}
