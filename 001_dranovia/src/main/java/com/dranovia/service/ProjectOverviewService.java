package com.dranovia.service;

import com.dranovia.bean.entity.DeviceCountInfoEntity;
import com.dranovia.bean.entity.ProjectInfoEntity;
import com.dranovia.bean.entity.ProjectModelEntity;

import java.util.List;

/**
 * All three lookups take the same Integer id, which the comment on detail describes as a project,
 * site or area.
 */
public interface ProjectOverviewService {

    /**
     * 基础信息详情（项目、站点、区）详情
     *
     * @param id
     * @return
     */
    ProjectInfoEntity detail(Integer id);

    /**
     * 设备数量统计（根据类型分组）
     *
     * @param id
     * @return
     */
    List<DeviceCountInfoEntity> deviceChart(Integer id);


    /**
     * 三维模型
     *
     * @param id
     * @return
     */
    List<ProjectModelEntity> query3DModel(Integer id);


}
