/*
 * Supplies drone flight data to the farming dashboard under /dp/plant. It passes a required
 * companyId to DroneFlightDataService and returns the entities the service gives back, wrapped in
 * an ActionResult.
 */
package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.bean.entity.DroneFlightDataEntity;
import com.dranovia.service.DroneFlightDataService;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 *  农事可视化  前端控制器
 * </p>
 */
@RestController
@RequestMapping("/dp/plant")
@Validated
@AllArgsConstructor
public class PlantManagementController {

    private final DroneFlightDataService droneFlightDataService;

    /**
     * 获取无人机飞行数据
     */
    @GetMapping("/getDroneFlightData")
    public ActionResult<List<DroneFlightDataEntity>> getDroneFlightData(@RequestParam("companyId") Integer companyId) {
        // The service's entity list is returned as is, with no view object in between.
        return ActionResult.success(droneFlightDataService.getDroneFlightData(companyId));
    }
}
