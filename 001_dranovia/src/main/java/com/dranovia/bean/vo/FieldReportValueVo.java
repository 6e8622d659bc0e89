package com.dranovia.bean.vo;

import lombok.Data;

/**
 * 作业报告饼图数据项
 */
@Data
public class FieldReportValueVo {

    /**
     * 名称
     */
    private String name;

    /**
     * 占比
     */
    private String value;
}
