/*
 * Read-only queries for a company's project overview: the project record, per-device counts for a
 * chart, and the 3D model entries in overlay order. Each method is a single mapper query keyed by
 * companyId, and nothing is cached or kept between calls.
 */
package com.dranovia.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dranovia.bean.entity.DeviceCountInfoEntity;
import com.dranovia.bean.entity.ProjectInfoEntity;
import com.dranovia.bean.entity.ProjectModelEntity;
import com.dranovia.mapper.ProjectModelMapper;
import com.dranovia.mapper.ProjectOverviewMapper;
import com.dranovia.service.ProjectOverviewService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 项目总览
 */
@Service
public class ProjectOverviewServiceImpl implements ProjectOverviewService {
    private final static Logger log = LoggerFactory.getLogger(ProjectOverviewServiceImpl.class);
    private final ProjectOverviewMapper projectOverviewMapper;
    private final ProjectModelMapper projectModelMapper;

    /**
     * meth:根据公司id获取项目总览内容
     * @param companyId
     * @return
     */
    @Override
    public ProjectInfoEntity detail(Integer companyId) {
        // Returns whatever the mapper returns for this company, with no check for a missing
        // company.
        return projectOverviewMapper.getByCompanyId(companyId);
    }

    /**
     * meth:根据公司id设备统计图
     * @param companyId
     * @return
     */
    @Override
    public List<DeviceCountInfoEntity> deviceChart(Integer companyId) {
        // The list comes straight from the mapper; the chart grouping is done in its query.
        return projectOverviewMapper.deviceChartByCompanyId(companyId);
    }

    /**
     * meth:获取3D模型信息和图片
     * @param companyId
     * @return
     */
    @Override
    public List<ProjectModelEntity> query3DModel(Integer companyId) {
        QueryWrapper<ProjectModelEntity> queryWrapper = new QueryWrapper<>();
        // Each lambda() view shares this wrapper's conditions, so both the company filter and the
        // ascending overlayOrder sort reach selectList.
        queryWrapper.lambda().eq(ProjectModelEntity::getCompanyId, companyId);
        queryWrapper.lambda().orderByAsc(ProjectModelEntity::getOverlayOrder);
        return projectModelMapper.selectList(queryWrapper);
    }

    /**
     * Spring injects both mappers through this constructor.
     */
    public ProjectOverviewServiceImpl(ProjectOverviewMapper projectOverviewMapper, ProjectModelMapper projectModelMapper) {
        this.projectOverviewMapper = projectOverviewMapper;
        this.projectModelMapper = projectModelMapper;
    }
}
