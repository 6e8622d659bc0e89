/*
 * Feeds the project overview panel under /dp/projectOverview through three read endpoints. They
 * return the base's title details, device counts for a chart and 3D model records. Each takes a
 * required companyId and returns entity objects from ProjectOverviewService, wrapped in an
 * ActionResult.
 */
package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.bean.entity.DeviceCountInfoEntity;
import com.dranovia.bean.entity.ProjectInfoEntity;
import com.dranovia.bean.entity.ProjectModelEntity;
import com.dranovia.service.ProjectOverviewService;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 基地详情 项目总览 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/dp/projectOverview")
@AllArgsConstructor
public class ProjectOverviewController {

    private final ProjectOverviewService projectOverviewService;

    /**
     * 基地标题信息
     * @param companyId 单位Id
     */
    @GetMapping("/detail")
    public ActionResult<ProjectInfoEntity> detail(@RequestParam("companyId") Integer companyId) {
        // This handler returns a single entity for the company, while the other two return lists.
        return ActionResult.success(projectOverviewService.detail(companyId));
    }

    /**
     * 设备数量图表信息
     * @param companyId 单位Id
     */
    @GetMapping("/deviceChart")
    public ActionResult<List<DeviceCountInfoEntity>> deviceChart(@RequestParam("companyId") Integer companyId) {
        // The entity list is used directly as chart data, without converting it to a view object.
        return ActionResult.success(projectOverviewService.deviceChart(companyId));
    }

    /**
     * 3d模型信息
     * @param companyId 单位Id
     */

    @GetMapping("/query3DModel")
    public ActionResult<List<ProjectModelEntity>> query3DModel(@RequestParam("companyId") Integer companyId) {

        // The model records are returned as entities, the same way as the device counts.
        return ActionResult.success(projectOverviewService.query3DModel(companyId));
    }






}
