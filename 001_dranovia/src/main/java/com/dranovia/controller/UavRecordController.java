/*
 * Exposes read-only GET endpoints under /dp/uavRecord that pass drone record queries for a company
 * to UavRecordService and wrap each result in a success ActionResult. Apart from the type check on
 * the group lookup, every handler is a direct pass-through, so filtering, grouping and date
 * handling live in the service.
 */
package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.bean.entity.UavRecord;
import com.dranovia.bean.vo.UavRecordAreaVo;
import com.dranovia.bean.vo.UavRecordVo;
import com.dranovia.service.UavRecordService;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/dp/uavRecord")
public class UavRecordController {
    final UavRecordService uavRecordService;

    /**
     * Returns the service's two-level string-keyed map unchanged; dateFrom and dateTo are both
     * required and passed as raw strings, so their format is whatever the service expects.
     */
    @GetMapping("/listRecordByDate")
    public ActionResult<Map<String, Map<String, UavRecordVo>>> listRecordByDate(
            @RequestParam("companyId") Integer companyId,
            @RequestParam("dateFrom") String dateFrom, @RequestParam("dateTo") String dateTo) {
        Map<String, Map<String, UavRecordVo>> map = uavRecordService.listRecordByDate(companyId, dateFrom, dateTo);
        return ActionResult.success(map);
    }

    @GetMapping("listRecordByGroupId")
    public ActionResult<List<UavRecord>> listRecordByGroupId(@RequestParam("companyId") Integer companyId,
                                                             @RequestParam("groupId") Integer groupId, @RequestParam("type") String type) {
        // Only this exact literal type value reaches the service; any other value still produces a
        // success result, but one carrying a message string in place of a record list.
        if ("无人机施肥".equals(type)) {
            List<UavRecord> list  = uavRecordService.listRecordByGroupId(companyId, groupId);
            return ActionResult.success(list);
        }else {
            return ActionResult.success("数据不存在");
        }
    }

    @GetMapping("/queryAreaInfo")
    public ActionResult<UavRecordAreaVo> queryAreaInfo(@RequestParam("companyId") Integer companyId) {
        UavRecordAreaVo uavRecordAreaVo = uavRecordService.queryAreaInfo(companyId);
        return ActionResult.success(uavRecordAreaVo);
    }

    /**
     * Unlike the other handlers, companyId is taken as a string here, and both time bounds are
     * optional, arriving as null when omitted.
     */
    @GetMapping("/nutrientInfo")
    public ActionResult<String> nutrientInfo(@RequestParam("companyId") String companyId,
                                             @RequestParam(value = "startTime", required = false) String startTime,
                                             @RequestParam(value = "endTime", required = false) String endTime) {
        return ActionResult.success(uavRecordService.nutrientInfo(companyId, startTime, endTime));
    }

    public UavRecordController(final UavRecordService uavRecordService) {
        this.uavRecordService = uavRecordService;
    }
}
