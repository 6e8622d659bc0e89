/*
 * Holds soil humidity summary values as text alongside a timestamp, with Lombok generating
 * accessors.
 */
package com.dranovia.bean.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

@Data
public class SoilMoistureVO {

    /**
     * Jackson writes this date as formatted text.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date updateTime;

    private String avgHumidity;

    private String maxHumidity;

    private String minHumidity;

    private String waterContent;
}
