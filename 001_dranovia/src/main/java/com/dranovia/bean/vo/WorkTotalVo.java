/*
 * Carries area totals, including valid, qualified and repeated area, for one working span.
 */
package com.dranovia.bean.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class WorkTotalVo {
    private BigDecimal area;

    /**
     * JSON reads and writes both times in this text pattern rather than as numbers.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date beginAt;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endAt;

    private BigDecimal validArea;
    private BigDecimal qualifiedArea;
    private BigDecimal repeatArea;
}
