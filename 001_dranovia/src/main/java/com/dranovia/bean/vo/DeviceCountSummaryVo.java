package com.dranovia.bean.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 物联网设备统计汇总
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DeviceCountSummaryVo {

    /**
     * 合计
     */
    private DeviceCountVo total;

    /**
     * 按设备类型统计
     */
    private List<DeviceCountVo> list;
}
