/*
 * Holds one fertilization entry: N, P and K amounts with their total, type and method as text, and
 * the D501 key of its tracking record.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class TrackFertilizationVo {
    /** N **/
    private BigDecimal D1101;
    /** P **/
    private BigDecimal D1102;
    /** K **/
    private BigDecimal D1103;
    /** TOTAL **/
    private BigDecimal D1104;
    //施肥类型
    private String D1105;
    //施肥方式
    private String D1106;
    private BigDecimal D1107;
    private BigDecimal D1108;

    //关联跟踪主记录
    private Integer D501;

}
