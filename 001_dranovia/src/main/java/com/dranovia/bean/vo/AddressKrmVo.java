/*
 * Carries one position report as a mutable bean: Lombok's @Data generates its accessors, equals,
 * hashCode and toString over all eleven fields.
 */
package com.dranovia.bean.vo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class AddressKrmVo {
    private BigDecimal alt;
    private String guid;
    private BigDecimal heading;
    private BigDecimal lat;
    private BigDecimal lng;
    private String pilot;
    private String rtk;
    private String satNum;
    private BigDecimal speed;
    private String ts;
    private String uuid;
}
