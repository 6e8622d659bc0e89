/*
 * Paging and company filter for work-order lists. setData records the total count and passes the
 * page rows through.
 */
package com.dranovia.bean.ca;

import lombok.Data;

import java.util.List;

/**
 * 工艺作业单列表查询条件
 */
@Data
public class IrrigationCase {

    /**
     * 当前页
     */
    private Long currentPage;

    /**
     * 每页条数
     */
    private Long pageSize;

    /**
     * 起始行（从0开始）
     */
    private Long start;

    /**
     * 总条数
     */
    private Long total;

    /**
     * 公司id
     */
    private Integer companyId;

    /**
     * 记录总条数并返回当前页数据
     */
    public <T> List<T> setData(List<T> data, long count) {
        // The count is stored as total before the rows are handed back unchanged, so a query can
        // return and count in one expression.
        this.total = count;
        return data;
    }
}
