package com.dranovia.bean.bo;

import com.dranovia.bean.entity.WaterLevelDevice;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 水位计设备新增、修改入参
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WaterLevelDeviceBo extends WaterLevelDevice {

    /**
     * 公司id
     */
    private String companyId;

    /**
     * 设备号（ID4）
     */
    private String idFour;

    /**
     * 田块id
     */
    private String fieldId;
}
