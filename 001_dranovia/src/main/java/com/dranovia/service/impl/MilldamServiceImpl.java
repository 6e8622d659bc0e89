/*
 * Thin service over MilldamMapper that looks up a MilldamDto by controller code and forwards
 * update arguments to the mapper unchanged.
 */
package com.dranovia.service.impl;

import com.dranovia.bean.dto.MilldamDto;
import com.dranovia.mapper.MilldamMapper;
import com.dranovia.service.MilldamService;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * @project: dranovia
 * @description: 灌溉相关业务
 */
@Service
@RequiredArgsConstructor
public class MilldamServiceImpl implements MilldamService {

    private final MilldamMapper milldamMapper;


    /**
     * 根据控制器编码ID查询排水管道/阀门详情
     */
    @Override
    public MilldamDto selectById(String code) {
        return milldamMapper.selectById(code);
    }

    @Override
    public void updateById(String idFour, Integer dataFour,String companyId) {
        // Nothing is validated before idFour, dataFour and companyId reach the mapper's update.
        milldamMapper.updateById(idFour,dataFour,companyId);

    }

}
