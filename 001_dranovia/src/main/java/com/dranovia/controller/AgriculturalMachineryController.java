/*
 * REST endpoints under /dp/agricultural that expose farm-machinery statistics for a company, such
 * as work progress, transplanting history and field reports. Every handler binds its query
 * parameters and hands them unchanged to AgriculturalMachineryService, then wraps the returned
 * value in ActionResult.success. The controller keeps no state beyond that injected service.
 */
package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.bean.vo.AreaTotalVo;
import com.dranovia.bean.vo.FieldReportChartVo;
import com.dranovia.bean.vo.FieldVo;
import com.dranovia.bean.vo.TransplantChartVo;
import com.dranovia.bean.vo.WorkChartVo;
import com.dranovia.bean.vo.WorkTimeHistoryVo;
import com.dranovia.service.AgriculturalMachineryService;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 农机统计
 */
@RestController
@RequestMapping("/dp/agricultural")
@RequiredArgsConstructor
public class AgriculturalMachineryController {

    /**
     * Injected through the Lombok-generated constructor, because the field is final.
     */
    private final AgriculturalMachineryService agriculturalMachineryService;

    @GetMapping("/queryWorkProgress")
    public ActionResult<WorkChartVo> queryWorkProgress(@RequestParam("companyId") Integer companyId) {

        return ActionResult.success(agriculturalMachineryService.queryWorkProgress(companyId));
    }

    /**
     * The URL path says Transplanter while the method says Transplant, so clients must call
     * /queryTransplanterHistory. The time bounds are passed on as raw strings, so any format
     * checking happens in the service.
     */
    @GetMapping("/queryTransplanterHistory")
    public ActionResult<TransplantChartVo> queryTransplantHistory(@RequestParam("companyId") Integer companyId, @RequestParam("fieldId") String fieldId, @RequestParam("beginTime") String beginTime, @RequestParam("endTime") String endTime) {

        return ActionResult.success(agriculturalMachineryService.queryTransplantHistory(companyId, fieldId, beginTime, endTime));
    }

    @GetMapping("/queryAreaInfo")
    public ActionResult<AreaTotalVo> queryAreaInfo(@RequestParam("companyId") Integer companyId) {

        return ActionResult.success(agriculturalMachineryService.queryAreaInfo(companyId));
    }

    /**
     * Takes no time range, unlike the history endpoint. fieldId selects the field, and all
     * parameters are required, so Spring rejects a request missing one before the service runs.
     */
    @GetMapping("/queryTransplantByNow")
    public ActionResult<TransplantChartVo> queryTransplantByNow(@RequestParam("companyId") Integer companyId, @RequestParam("fieldId") String fieldId) {

        return ActionResult.success(agriculturalMachineryService.queryTransplantByNow(companyId, fieldId));
    }

    @GetMapping("/queryWorkTimeList")
    public ActionResult<List<WorkTimeHistoryVo>> queryWorkTimeList(@RequestParam("companyId") Integer companyId, @RequestParam("fieldId") String fieldId) {

        return ActionResult.success(agriculturalMachineryService.queryWorkTimeList(companyId, fieldId));
    }

    @GetMapping("/queryFieldReport")
    public ActionResult<FieldReportChartVo> queryFieldReport(@RequestParam("companyId") Integer companyId, @RequestParam("fieldId") String fieldId) {

        return ActionResult.success(agriculturalMachineryService.queryFieldReport(companyId, fieldId));
    }

    /**
     * The path is spelled queryFiledWorkByNow; it takes only companyId and returns a list of field
     * entries.
     */
    @GetMapping("/queryFiledWorkByNow")
    public ActionResult<List<FieldVo>> queryFiledWorkByNow(@RequestParam("companyId") Integer companyId) {

        return ActionResult.success(agriculturalMachineryService.queryFiledWorkByNow(companyId));
    }
}
