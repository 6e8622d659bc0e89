package com.dranovia.bean.vo;

import lombok.Data;

@Data
public class GpsTraceRecord {
    //id
    private String id;
    //速度
    private Double s;
    //经纬度
    private String l;
    //定位方式
    private String m;
    //创建时间
    private Long t;
    //移动状态
    private Integer r;
    //授权标识
    private Integer cid;
}
