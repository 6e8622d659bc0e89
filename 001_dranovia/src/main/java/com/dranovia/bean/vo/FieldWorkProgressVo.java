package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 田块作业进度
 */
@Data
public class FieldWorkProgressVo {

    /**
     * 田块名称
     */
    private String fieldName;

    /**
     * 已作业面积
     */
    private BigDecimal workArea;
}
