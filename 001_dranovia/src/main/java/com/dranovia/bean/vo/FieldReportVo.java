/*
 * Holds a field report's pie chart labels and percents as strings, with total area and image URL.
 */
package com.dranovia.bean.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class FieldReportVo {
    private Integer fieldId;
    /**
     * Jackson writes this as yyyy-MM-dd HH:mm:ss.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date timestamp;
    private String pieChartLabels;
    private String pieChartPercents;
    private BigDecimal totalArea;
    private String reportImgUrl;
}
