/*
 * REST endpoints under /dp/harvest for harvest progress, processing monitoring and field
 * information. Each handler forwards its parameters to HarvestService and wraps the result in
 * ActionResult.success.
 */
package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.bean.vo.FieldInfoVo;
import com.dranovia.bean.vo.HarvestProgressVo;
import com.dranovia.bean.vo.HasHarvestProgressVo;
import com.dranovia.bean.vo.ProcessingMonitorVo;
import com.dranovia.service.HarvestService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/dp/harvest")
public class HarvestController {

    /**
     * Field injection, so Spring sets the bean after construction rather than through a
     * constructor.
     */
    @Autowired
    private HarvestService harvestService;

    @RequestMapping("/getStatistics")
    public ActionResult<HarvestProgressVo> getStatistics() {
        return ActionResult.success(harvestService.getStatistics());
    }

    @GetMapping("/getHarvestProgress")
    public ActionResult<List<HarvestProgressVo>> getHarvestProgress() {

        return ActionResult.success(harvestService.getHarvestProgress());
    }

    /**
     * groupId arrives as a String here, while other controllers bind it as Integer; it is handed
     * on unconverted.
     */
    @GetMapping("/getHarvestStatistics")
    public ActionResult<List<HarvestProgressVo>> getHarvestStatistics(@RequestParam("groupId") String groupId) {

        return ActionResult.success(harvestService.getHarvestStatistics(groupId));
    }

    /**
     * Both groupId and batchNum are required strings, passed through as received.
     */
    @GetMapping("/getHasHarvestByTime")
    public ActionResult<List<HasHarvestProgressVo>> getHasHarvestByTime(@RequestParam("groupId") String groupId, @RequestParam("batchNum") String batchNum) {

        return ActionResult.success(harvestService.getHasHarvestByTime(groupId, batchNum));
    }

    @GetMapping("/getProcessingMonitor")
    public ActionResult<ProcessingMonitorVo> getProcessingMonitor() {

        return ActionResult.success(harvestService.getProcessingMonitor());
    }

    @GetMapping("/getFieldInfo")
    public ActionResult<List<FieldInfoVo>> getFieldInfo(@RequestParam("groupId") String groupId) {

        return ActionResult.success(harvestService.getFieldInfo(groupId));
    }


}
