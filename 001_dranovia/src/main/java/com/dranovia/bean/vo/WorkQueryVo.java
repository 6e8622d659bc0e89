package com.dranovia.bean.vo;

import lombok.Data;

/**
 * 作业数据查询条件（时间为字符串）
 */
@Data
public class WorkQueryVo {

    /**
     * 设备编号
     */
    private String sn;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 页码
     */
    private Integer page;

    /**
     * 每页条数
     */
    private Integer limit;
}
