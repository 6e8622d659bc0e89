package com.dranovia.bean.vo;

import lombok.Data;

import java.util.List;

/**
 * 万物互联地图：一类设备
 */
@Data
public class InternetOfEverythingMapVo {

    /**
     * 设备类型名称
     */
    private String facility;

    /**
     * 数量
     */
    private Integer quantity;

    /**
     * 设备类型
     */
    private Integer type;

    /**
     * 该类设备
     */
    private List<InternetOfEverythingMapFacilityVo> internetOfEverythingMapFacilitys;
}
