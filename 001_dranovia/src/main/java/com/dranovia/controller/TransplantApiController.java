/*
 * Serves transplanting work data under /api/transplant. It offers a token fetch, track lists and
 * details, a paged device list with device detail and count, paged work records in summary and
 * detail form, and addresses for a time range. Each handler passes its parameters to
 * TransplanterService and wraps the result in an ActionResult. No handler here filters or pages
 * data itself.
 */
package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.base.vo.PageListVO;
import com.dranovia.bean.vo.AddressKrmVo;
import com.dranovia.bean.vo.DeviceCountVo;
import com.dranovia.bean.vo.DeviceInfoVo;
import com.dranovia.bean.vo.TrackInfoVo;
import com.dranovia.bean.vo.WorkInfoVo;
import com.dranovia.bean.vo.WorkQueryVo;
import com.dranovia.service.TransplanterService;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * kubota作业数据接口
 */
@RestController
@RequestMapping("/api/transplant")
@AllArgsConstructor
public class TransplantApiController {

    private final TransplanterService transplanterService;

    /**
     * 获取token
     *
     * @return  token
     */
    @GetMapping("/getToken")
    public ActionResult getToken() {
        // The token string becomes the response data. The raw ActionResult return type means no
        // typed body is declared.
        String token = transplanterService.getToken();
        return ActionResult.success(token);
    }

    /**
     * kubota作业轨迹列表
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return 采集数据
     */
    @GetMapping("/queryTrackList")
    public ActionResult<List<TrackInfoVo>> queryTrackList(@RequestParam("startTime") String startTime, @RequestParam("endTime") String endTime){
        // Both bounds are required and passed as text, so their format is left to the service.
        List<TrackInfoVo> list=transplanterService.queryTrackList(startTime,endTime);
        return ActionResult.success(list);
    }

    /**
     * kubota作业轨迹详情
     * @return 采集数据
     */
    @GetMapping("/queryTrackDetail")
    public ActionResult<List<TrackInfoVo>> queryTrackDetail(){
        // This handler takes no parameters, so the service alone decides which tracks are
        // returned.
        return ActionResult.success(transplanterService.queryTrackDetail());
    }

    /**
     * 获取kubota作业设备列表
     * @param page  页
     * @param limit 页大小
     * @return  设备列表
     */
    @GetMapping("/queryDeviceList")
    public ActionResult<PageListVO<DeviceInfoVo>> queryDeviceList(@RequestParam("page") Integer page, @RequestParam("limit") Integer limit){
        // page and limit go straight to the service, which returns the finished PageListVO.
        PageListVO<DeviceInfoVo> list = transplanterService.queryDeviceList(page, limit);
        return ActionResult.success(list);
    }

    /**
     * kubota作业设备详情
     *
     * @param sn 设备编号
     * @return 设备详情
     */
    @GetMapping("/queryDeviceDetail")
    public ActionResult<DeviceInfoVo> queryDeviceDetail(@RequestParam("sn") String sn){
        // sn is required and is passed to the service unchanged.
        return ActionResult.success(transplanterService.queryDeviceDetail(sn));
    }

    /**
     * kubota作业设备数量
     *
     * @return 设备数量
     */
    @GetMapping("/queryDeviceCount")
    public ActionResult<DeviceCountVo> queryDeviceCount(){
        // The count object comes straight from the service, with no parameters.
        return ActionResult.success(transplanterService.queryDeviceCount());
    }

    /**
     * kubota作业数据采集
     *
     * @param queryVo   查询条件
     * @return          采集数据
     */
    @GetMapping("/queryWorkInfoList")
    public ActionResult<PageListVO<WorkInfoVo>> queryWorkInfoList(WorkQueryVo queryVo){
        // WorkQueryVo has no annotation, so Spring fills it from query parameters by property
        // name. The same type drives queryWorkInfoDetailList below, so one set of filters serves
        // both the summary and the detail view.
        return ActionResult.success(transplanterService.queryWorkInfoList(queryVo));
    }

    /**
     * kubota作业数据采集（明细）
     *
     * @param queryVo   查询条件
     * @return          采集数据
     */
    @GetMapping("/queryWorkInfoDetailList")
    public ActionResult<PageListVO<WorkInfoVo>> queryWorkInfoDetailList(WorkQueryVo queryVo){
        return ActionResult.success(transplanterService.queryWorkInfoDetailList(queryVo));
    }

    /**
     * kubota作业轨迹数据采集
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return 采集数据
     */
    @GetMapping("/queryAddressByKEM")
    public ActionResult<List<AddressKrmVo>> queryAddressByKEM(@RequestParam("startTime") String startTime, @RequestParam("endTime") String endTime){
        // The address records for the range are returned as a full list, not paged.
        List<AddressKrmVo> list = transplanterService.queryAddressByKEM(startTime, endTime);
        return ActionResult.success(list);
    }
}
