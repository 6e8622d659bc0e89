/*
 * Returns the crop-period rows of one group through a MyBatis-Plus chain query on
 * CropPeriodMapper, with no caching or post-processing.
 */
package com.dranovia.service.impl;

import com.baomidou.mybatisplus.extension.conditions.query.LambdaQueryChainWrapper;
import com.dranovia.bean.entity.CropPeriodEntity;
import com.dranovia.mapper.CropPeriodMapper;
import com.dranovia.service.CropPeriodService;

import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * @project: dranovia
 * @description: 作物生长
 */
@Slf4j
@RequiredArgsConstructor
@Service
public class CropPeriodServiceImpl implements CropPeriodService {

    private final CropPeriodMapper cropPeriodMapper;

    /**
     * 查询农事信息
     */
    @Override
    public List<CropPeriodEntity> list(Integer id) {
        // The argument is matched against groupId, not the row's own key, and rows come back in
        // ascending sort order; no match gives an empty list.
        return new LambdaQueryChainWrapper<>(cropPeriodMapper)
                .eq(CropPeriodEntity::getGroupId, id)
                .orderByAsc(CropPeriodEntity::getSort).list();
    }
}
