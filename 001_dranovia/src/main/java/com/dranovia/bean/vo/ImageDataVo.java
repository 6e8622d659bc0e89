/*
 * One image with its type, date and address, all as text except type.
 */
package com.dranovia.bean.vo;

import lombok.Data;

/**
 * 图片
 */
@Data
public class ImageDataVo {

    private String id;

    /**
     * 图片类型
     */
    private Integer type;

    /**
     * 图片日期 yyyy-MM-dd
     */
    private String imgDate;

    /**
     * 图片地址
     */
    private String url;
}
