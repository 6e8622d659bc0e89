/*
 * Carries a String detail id and four nullable Integer values. Lombok's @Data generates setters,
 * equals, hashCode and toString.
 */
package com.dranovia.bean.vo;

import lombok.Data;

@Data
public class WorkDetailVo {

    private String detail_id;



    private Integer q_401;



    private Integer q_402;



    private Integer q_403;



    private Integer q_404;

    /**
     * The underscored field names carry into the accessor names, such as getQ_401.
     */
    public String getDetail_id() {
        return detail_id;
    }

    public Integer getQ_401() {
        return q_401;
    }

    public Integer getQ_402() {
        return q_402;
    }

    public Integer getQ_403() {
        return q_403;
    }

    public Integer getQ_404() {
        return q_404;
    }
}
