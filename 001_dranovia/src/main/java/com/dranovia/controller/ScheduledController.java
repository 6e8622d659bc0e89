/*
 * Exposes manual triggers under /schedule for collecting and storing transplanting work data,
 * addresses and tracks, and for querying stored work data from ES. Unlike the other controllers,
 * every handler here returns the ActionResult built by ScheduledService unchanged rather than
 * wrapping a result itself. The three POST handlers forward the raw request body as text. The GET
 * handlers forward a time range, a machine number or a day count.
 */
package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.service.ScheduledService;

import lombok.AllArgsConstructor;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 定时任务控制器
 */
@RestController
@RequestMapping("/schedule")
@AllArgsConstructor
public class ScheduledController {

    private final ScheduledService scheduledService;

    /**
     * kubota作业数据采集
     */
    @PostMapping("/createTransplantBySecond")
    public ActionResult createTransplantBySecond(@RequestBody String body) {
        // The body is bound as a plain String and is not parsed here, so the service receives
        // exactly the text that was sent.
        return scheduledService.insertTransplantBySecond(body);
    }


    /**
     * kubota作业数据采集（KEM）
     */
    @PostMapping("/createTransplantByKEM")
    public ActionResult createTransplantByKEM(@RequestBody String body) {
        return scheduledService.createTransplantByKEM(body);
    }


    /**
     * kubota作业数据采集存储（ZYNJ）
     */
    @PostMapping("/createTransplantByZYNJ")
    public ActionResult createTransplantByZYNJ(@RequestBody String body) {
        return scheduledService.createTransplantByZYNJ(body);
    }

    /**
     * kubota作业地址数据采集
     */
    @GetMapping("/insertAddressAll")
    public ActionResult insertAddressAll(@RequestParam("startTime") String startTime, @RequestParam("endTime") String endTime, @RequestParam("machineNo") String machineNo) {
        // All three parameters are required and passed on as text. Their format is checked, if at
        // all, by the service.
        return scheduledService.insertAddressAll(startTime, endTime, machineNo);
    }

    /**
     * Kubota作业轨迹数据采集
     */
    @GetMapping("/insertTrackInfo")
    public ActionResult insertTrackInfo(@RequestParam("day") Integer day) {
        // day is required and is forwarded to insertTrackInfoByTest.
        return scheduledService.insertTrackInfoByTest(day);
    }


    /**
     * kubota作业数据查询（ES）
     */
    @GetMapping("/queryTransplantByEs")
    public ActionResult queryTransplantByEs(@RequestParam("startTime") String startTime, @RequestParam("endTime") String endTime, @RequestParam("machineNo") String machineNo) {
        return scheduledService.queryTransplantByEs(startTime, endTime, machineNo);
    }

    /**
     * kubota作业数据采集（KEM）
     */
    @GetMapping("insertTransplantByKEM")
    public ActionResult insertTransplantByKEM(@RequestParam("startTime") String startTime, @RequestParam("endTime") String endTime) {
        // Spring adds the missing leading slash, so this path resolves to
        // /schedule/insertTransplantByKEM. Unlike createTransplantByKEM, it takes its input from a
        // time range in query parameters, not from a posted body.
        return scheduledService.insertTransplantByKEM(startTime, endTime);
    }
}
