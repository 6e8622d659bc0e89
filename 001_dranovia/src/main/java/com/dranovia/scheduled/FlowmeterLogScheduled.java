/*
 * Runs the flowmeter log task whenever GET /dp/flowmeterLogScheduled/flowmeterLogTask is
 * requested, handing all the work to the flowmeter log service.
 */
package com.dranovia.scheduled;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.service.FlowmeterLogService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 流量计日志
 *
 */
@RestController
@RequestMapping("/dp/flowmeterLogScheduled")
public class FlowmeterLogScheduled {

    @Autowired
    private FlowmeterLogService flowmeterLogService;

    @GetMapping("/flowmeterLogTask")
    public ActionResult flowmeterLogTask() {
        flowmeterLogService.flowmeterLogTask();
        // Success is reported only after the service call returns; an exception from it leaves the
        // handler before this line.
        return ActionResult.success();
    }
}
