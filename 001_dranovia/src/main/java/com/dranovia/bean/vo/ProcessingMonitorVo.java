/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for these processing
 * monitor figures, which are all Strings, so any number formatting happens before they are set.
 */
package com.dranovia.bean.vo;

import lombok.Data;

@Data
public class ProcessingMonitorVo {
    private String todayHarvest;
    private String freezeCapacity;
    private String freezeUsed;
    private String freezeUsageRadio;
    private String freezeWarning;
    private String refrigerateCapacity;
    private String refrigerateUsed;
    private String refrigerateUsageRadio;
    private String refrigerateWarning;
    private String stockIncrease;
    private String processingCapacity;
    private String stockStall;
}
