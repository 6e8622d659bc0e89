/*
 * Plain data holder for one work record, with no validation or conversion of any field; Lombok's
 * @Data generates the getters, setters, equals, hashCode and toString.
 */
package com.dranovia.bean.entity;

import java.math.BigDecimal;

import lombok.Data;

@Data

public class WorkDetailEntity {
    /**
     * Area figures are BigDecimal, which keeps exact decimal values, while times, coordinates and
     * width stay as raw strings.
     */
    private BigDecimal area;
    private Integer attr;
    private String beginAt;
    private String calcDuration;
    private String calculateMeters;
    private String endAt;
    private String endLat;
    private String endLon;
    private BigDecimal envelopArea;
    private Integer fuelConsumption;
    private String jobDate;
    private String location;
    private String msgTime;
    private String number;
    private BigDecimal qualifiedArea;
    private BigDecimal repeatArea;
    private String sn;
    private String startLat;
    private String startLon;
    private BigDecimal validArea;
    /**
     * These numeric codes each sit beside a String field, and nothing in this class keeps the two
     * in step.
     */
    private Integer wCrop;
    private String wCropStr;
    private Integer wType;
    private String wTypeStr;
    private String width;
    private String workCountryCode;
    private String workName;
    private String startPoint;
    private String endPoint;

}
