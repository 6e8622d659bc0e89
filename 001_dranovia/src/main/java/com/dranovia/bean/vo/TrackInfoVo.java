/*
 * Holds one track point as a flat Lombok @Data bean, so accessors, equals, hashCode and toString
 * come from these fields; decimal measures use BigDecimal, codes and counts use Integer.
 */
package com.dranovia.bean.vo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class TrackInfoVo {

    private BigDecimal area_rt;

    private Integer attr;

    private BigDecimal atz;

    private BigDecimal cb_width;

    private Integer crop;

    private String crop_str;

    private Integer duration_rt;

    private Integer front_head_height;

    private Integer high;

    private String image;

    private BigDecimal lat;

    private Integer loc;

    private BigDecimal lon;

    private Integer mileage_rt;

    private String msgtime;

    private String plot;

    private String sn;

    private BigDecimal speed;

    private Integer sv;

    private Integer type;

    private String type_str;

    private String uuid;

    private String version;

    private BigDecimal width;

    private String work_sn;

    private Integer workstatus;

    /**
     * Nested detail object; the generated equals and hashCode include it.
     */
    private TrackFertilizationVo details;

}
