package com.dranovia.service;

import com.dranovia.bean.entity.CropPeriodEntity;

import java.util.List;

/**
 * 作物生育期表-数据接口层
 * t_dp_crop_period 表
 * 作物生育期表-service层
 *
 */
public interface CropPeriodService {

    /**
     * 查询作物ID所属生育期
     *
     * @return
     */
    List<CropPeriodEntity> list(Integer cropId);

}
