/*
 * Lombok-generated accessors carry one processing entry's capacity, warning and stock values, all
 * as Strings.
 */
package com.dranovia.bean.vo;

import lombok.Data;

@Data
public class ProcessingVo {
    private String process;
    private String type;
    private String maxCapacity;
    private String warningValue;
    private String stockIncrease;
    private String stock;
}
