/*
 * Holds one model record of two dates and string-typed water values, with Lombok generating the
 * accessors.
 */
package com.dranovia.bean.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

@Data
public class IrrigationModelVo {
    private Date predictDate;
    /**
     * Jackson formats only startDate as yyyy-MM-dd, because predictDate carries no format
     * annotation.
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date startDate;
    private String waterTarget;
    private String rain;
    private String irrigation;
    private String drainage;
    private String percolation;
}
