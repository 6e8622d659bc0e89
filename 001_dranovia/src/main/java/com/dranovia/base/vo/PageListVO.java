package com.dranovia.base.vo;

import lombok.Data;

import java.util.List;

/**
 * 分页列表
 */
@Data
public class PageListVO<T> {

    /**
     * 当前页数据
     */
    private List<T> list;

    /**
     * 分页信息
     */
    private PaginationVO pagination;
}
