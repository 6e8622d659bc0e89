/*
 * Paged list result that adds one string field to PageListVO.
 */
package com.dranovia.base.vo;

import lombok.Data;

/**
 * Lombok generates the getter, setter, equals, hashCode and toString.
 */
@Data
public class DataInterfacePageListVO<T> extends PageListVO{
    // 数据处理
    private String dataProcessing;
}
