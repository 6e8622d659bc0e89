/*
 * Maps GET endpoints under /dp/weatherDeviceDevice onto a field-injected
 * WeatherStationDataService. Three handlers trigger service work with fixed arguments and reply
 * with a constant string, discarding any return value, while queryMapDeviceInfo returns the
 * service result for a group and company.
 */
package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.service.WeatherStationDataService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 设备管理模块
 */
@Validated
@RestController
@RequestMapping("/dp/weatherDeviceDevice")
public class WeatherDeviceController {

    @Autowired
    private WeatherStationDataService weatherStationDataService;

    @GetMapping("/test1")
    public ActionResult test1() {
        // The arguments are fixed, so every request repeats the same insert; the constant reply
        // says nothing about what was written.
        weatherStationDataService.insertQxzHistoryData(2, 6779);
        return ActionResult.success("1111");
    }

    @GetMapping("/test2")
    public ActionResult test2() {
        weatherStationDataService.insertHztTempMoi(6779);
        return ActionResult.success("22222");
    }

    @GetMapping("/test3")
    public ActionResult test3() {
        weatherStationDataService.getDeviceList();
        return ActionResult.success("3333");
    }


    @GetMapping("/queryMapDeviceInfo")
    public ActionResult queryMapDeviceInfo(@RequestParam("groupId") Integer groupId,
                                           @RequestParam("companyId") Integer companyId) {

        return ActionResult.success(weatherStationDataService.queryMapDeviceInfo(groupId, companyId));
    }
}
