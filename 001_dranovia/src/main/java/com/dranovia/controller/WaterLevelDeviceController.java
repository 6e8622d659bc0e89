/*
 * Serves water-level gauge devices under /dp/waterLevelDevice: listing, lookup, detail, update and
 * delete are forwarded directly to WaterLevelDeviceService, while insert first consults
 * IrrigationMapper to reject a device number already bound to a field. Every response is wrapped
 * in ActionResult, and both dependencies arrive through the constructor.
 */
package com.dranovia.controller;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.bean.bo.WaterLevelDeviceBo;
import com.dranovia.bean.entity.WaterLevelDevice;
import com.dranovia.bean.vo.FieldVo;
import com.dranovia.bean.vo.WaterLevelDeviceVo;
import com.dranovia.bean.vo.WaterLevelVo;
import com.dranovia.mapper.IrrigationMapper;
import com.dranovia.service.WaterLevelDeviceService;

import java.util.List;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 设备管理模块
 */
@Validated
@RestController
@RequestMapping("/dp/waterLevelDevice")
public class WaterLevelDeviceController {

    private final IrrigationMapper irrigationMapper;
    private final WaterLevelDeviceService waterLevelDeviceService;

    public WaterLevelDeviceController(
            IrrigationMapper irrigationMapper, WaterLevelDeviceService waterLevelDeviceService
    ) {
        this.irrigationMapper = irrigationMapper;
        this.waterLevelDeviceService = waterLevelDeviceService;
    }

    /**
     * 水位计设备信息列表查询
     */
    @GetMapping("/list")
    public ActionResult<List<WaterLevelDevice>> getWaterLevelDeviceInfoList() {
        return ActionResult.success(waterLevelDeviceService.getWaterLevelDeviceInfoList());
    }

    /**
     * 获取水位计数据
     */
    @GetMapping("/getWaterLevelInfo")
    public ActionResult<WaterLevelVo> getWaterLevelInfo(@RequestParam("id") String id,
                                                        @RequestParam("companyId") String companyId) {
        // The service returns a list, of which only the first entry is sent back; an empty list
        // yields a success result with null data, and the list itself must not be null since
        // isEmpty is called on it.
        List<WaterLevelVo> waterLevelInfo = waterLevelDeviceService.getWaterLevelInfo(id, companyId);
        return ActionResult.success(!waterLevelInfo.isEmpty() ? waterLevelInfo.get(0) : null);
    }

    /**
     * 水位计详情
     */
    @GetMapping("/getDetailById")
    public ActionResult<List<WaterLevelDeviceVo>> getDetailById(@RequestParam("fieldId") String fieldId,
                                                                @RequestParam("companyId") String companyId,
                                                                @RequestParam("id") String id) {
        return ActionResult.success(waterLevelDeviceService.getDetailById(fieldId, companyId, id));
    }

    /**
     * 获取设备信息
     */
    @GetMapping("/getOne")
    public ActionResult<WaterLevelDevice> getWaterLevelDeviceInfo(@RequestParam("id") String id) {
        return ActionResult.success(waterLevelDeviceService.getWaterLevelDeviceInfo(id));
    }

    /**
     * 删除设备信息
     */
    @DeleteMapping("/delete")
    public ActionResult<Integer> deleteWaterLevelDevice(@RequestParam("id") String id) {
        return ActionResult.success(waterLevelDeviceService.deleteWaterLevelDevice(id));
    }

    /**
     * 修改设备信息
     */
    @PutMapping("/update")
    public ActionResult<Integer> updateWaterLevelDevice(@RequestBody WaterLevelDeviceBo entity) {
        return ActionResult.success(waterLevelDeviceService.updateWaterLevelDevice(entity));
    }

    /**
     * 新增设备
     */
    @PostMapping("/insert")
    public ActionResult<Integer> insertWaterLevelDevice(@RequestBody WaterLevelDeviceBo entity) {
        // Both companyId and idFour must be non-blank, because the duplicate check below is keyed
        // by that pair; if either is missing or whitespace, nothing is queried or inserted and the
        // failure at the end is returned.
        if (StrUtil.isNotBlank(entity.getCompanyId()) && StrUtil.isNotBlank((entity.getIdFour()))) {
            List<FieldVo> list = irrigationMapper.getDeviceLevelList(entity.getCompanyId(), entity.getIdFour());
            // A non-empty match means this company already has the device number attached to a
            // field, so the insert is refused with code 400 naming only the first matching field.
            if (CollectionUtil.isNotEmpty(list)) {
                return ActionResult.fail(400, "该设备号已在 " + list.get(0).getFieldName() + " 田块存在!");
            }
            // The service's integer result is turned into a string with String.valueOf before
            // wrapping, so the client receives it as text.
            return ActionResult.success(String.valueOf(waterLevelDeviceService.insertWaterLevelDevice(entity)));
        }
        return ActionResult.fail("数据填写不完整!");
    }


}
