package com.dranovia.bean.ca;

import lombok.Data;

/**
 * 操作日志查询条件
 */
@Data
public class OperateLogCase {

    /**
     * 当前页
     */
    private Integer currentPage;

    /**
     * 每页条数
     */
    private Integer pageSize;

    /**
     * 公司id
     */
    private String companyId;

    /**
     * 操作日期 yyyy-MM-dd
     */
    private String operateLogDate;

    /**
     * 操作人id
     */
    private String userId;
}
