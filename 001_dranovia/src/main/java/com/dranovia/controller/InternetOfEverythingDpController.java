/*
 * Dashboard endpoints under /dp/internetOfEverything for a company's IoT device data: soil
 * moisture, rainfall, temperature and humidity, evapotranspiration, water demand, weather
 * stations, irrigation models, device maps, device lists and counts. Nearly every handler passes
 * its bound parameters straight to InternetOfEverythingDpService and wraps the result in
 * ActionResult.success; one handler reads through InternetOfEverythingDpMapper directly instead.
 * Each parameter is required unless marked otherwise, so Spring rejects a request missing one
 * before any service code runs.
 */
package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.base.vo.PageListVO;
import com.dranovia.bean.vo.DeviceCountSummaryVo;
import com.dranovia.bean.vo.DeviceVo;
import com.dranovia.bean.vo.InternetOfEverythingChartVo;
import com.dranovia.bean.vo.InternetOfEverythingMapFacilityVo;
import com.dranovia.bean.vo.InternetOfEverythingMapVo;
import com.dranovia.bean.vo.IrrigationModelDataVo;
import com.dranovia.bean.vo.SoilDetailChartVo;
import com.dranovia.bean.vo.SoilMoistureVO;
import com.dranovia.bean.vo.WeatherStationDataVo;
import com.dranovia.mapper.InternetOfEverythingDpMapper;
import com.dranovia.service.InternetOfEverythingDpService;

import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Validated
@RequestMapping("/dp/internetOfEverything")
@RequiredArgsConstructor
public class InternetOfEverythingDpController {

    /**
     * Constructor-injected together with the mapper below through Lombok's
     * RequiredArgsConstructor.
     */
    private final InternetOfEverythingDpService internetOfEverythingDpService;
    /**
     * Used only by getWlwDeviceManualDataByType, which queries it without going through the
     * service layer.
     */
    private final InternetOfEverythingDpMapper internetOfEverythingDpMapper;

    /**
     * 一码统计
     *
     * @param companyId
     * @return
     */
    @GetMapping("/farmRecord")
    public ActionResult<List<Map<String, Object>>> farmRecord(@RequestParam("companyId") Integer companyId) {

        // Returns a list of loosely typed maps rather than a dedicated view object, so the keys
        // are whatever the service supplies.
        return ActionResult.success(internetOfEverythingDpService.farmRecord(companyId));
    }

    /**
     * 墒情详情
     *
     * @param startTime
     * @param endTime
     * @param dateType
     * @param deviceId
     * @return
     */
    @GetMapping("/querySoilDetail")
    public ActionResult<SoilDetailChartVo> querySoilDetail(@RequestParam("startTime") String startTime, @RequestParam("endTime") String endTime, @RequestParam("dateType") Integer dateType, @RequestParam("deviceId") String deviceId, @RequestParam("companyId") Integer companyId) {

        // The time bounds stay strings and dateType stays an integer code; the service decides how
        // they are parsed and what each code means.
        return ActionResult.success(internetOfEverythingDpService.querySoilDetail(startTime, endTime, dateType, deviceId, companyId));
    }

    /**
     * 雨量详情
     *
     * @param companyId
     * @return
     */
    @GetMapping("/queryRainfall")
    public ActionResult<InternetOfEverythingChartVo> queryRainfall(@RequestParam("companyId") Integer companyId) {

        // companyId is the only input and no time range is accepted, so any window is fixed by the
        // service.
        return ActionResult.success(internetOfEverythingDpService.queryRainfall(companyId));
    }

    /**
     * 气温&湿度
     *
     * @param startTime
     * @param endTime
     * @param dateType
     * @param humitureType
     * @return
     */
    @GetMapping("/queryAtmosphere")
    public ActionResult<InternetOfEverythingChartVo> queryAtmosphere(@RequestParam("startTime") String startTime, @RequestParam("endTime") String endTime, @RequestParam("dateType") Integer dateType, @RequestParam("humitureType") Integer humitureType, @RequestParam("companyId") Integer companyId) {

        // humitureType is passed to the service alongside the same range arguments as
        // querySoilDetail, in the same order.
        return ActionResult.success(internetOfEverythingDpService.queryAtmosphere(startTime, endTime, dateType, humitureType, companyId));
    }

    /**
     * 作物当日蒸发量(近N天)
     *
     * @param companyId
     * @return
     */
    @GetMapping("/queryCropEvapotranspiration")
    public ActionResult<InternetOfEverythingChartVo> queryCropEvapotranspiration(@RequestParam("companyId") Integer companyId) {

        // Only companyId is taken; the number of days is not a request parameter.
        return ActionResult.success(internetOfEverythingDpService.queryCropEvapotranspiration(companyId));
    }

    /**
     * 当前&下一期需水量
     *
     * @param demandType
     * @param companyId
     * @return
     */
    @GetMapping("/queryCropDemand")
    public ActionResult<InternetOfEverythingChartVo> queryCropDemand(@RequestParam("demandType") Integer demandType, @RequestParam("companyId") Integer companyId) {

        // demandType is forwarded ahead of companyId, matching the service signature order.
        return ActionResult.success(internetOfEverythingDpService.queryCropDemand(demandType, companyId));
    }

    /**
     * 气象站信息
     *
     * @return
     */
    @GetMapping("/queryWeatherStationInformation")
    public ActionResult<WeatherStationDataVo> queryWeatherStationInformation(@RequestParam("companyId") Integer companyId) {
        return ActionResult.success(internetOfEverythingDpService.queryWeatherStationInformation(companyId));
    }

    /**
     * 物联网设备-人工数据字段
     *
     * @param companyId
     * @param deviceType
     * @return
     */
    @GetMapping("/getWlwDeviceManualDataByType")
    public ActionResult<String> getWlwDeviceManualDataByType(@RequestParam("companyId") Integer companyId, @RequestParam("deviceType") Integer deviceType) {
        // Reads straight from the mapper with companyId and deviceType, and the String it returns
        // is wrapped as the payload without further processing.
        return ActionResult.success(internetOfEverythingDpMapper.getWlwDeviceManualDataByType(companyId, deviceType));
    }

    /**
     * 灌溉模型
     *
     * @param companyId
     * @return
     */
    @GetMapping("/queryIrrigationModel")
    public ActionResult<IrrigationModelDataVo> queryIrrigationModel(@RequestParam("companyId") Integer companyId) {

        return ActionResult.success(internetOfEverythingDpService.queryIrrigationModel(companyId));
    }

    /**
     * 物联网设备地图
     *
     * @param tabType
     * @param companyId
     * @param deviceTypeIds 设备列表 逗号隔开
     * @return
     */
    @GetMapping("/queryInternetOfEverythingMap")
    public ActionResult<List<InternetOfEverythingMapVo>> queryInternetOfEverythingMap(@RequestParam("tabType") Integer tabType, @RequestParam("companyId") Integer companyId, @RequestParam(value = "deviceTypeIds", required = false) String deviceTypeIds) {

        // deviceTypeIds is optional, and the service receives null when it is absent. When present
        // it is a comma-separated string passed on unsplit.
        return ActionResult.success(internetOfEverythingDpService.queryInternetOfEverythingMap(tabType, companyId, deviceTypeIds));
    }

    /**
     * 查询设备详情
     *
     * @param deviceNameId 设备外键id
     * @param deviceType   设备类型
     * @param companyId
     * @return
     */
    @GetMapping("/queryDeviceMessage")
    public ActionResult<InternetOfEverythingMapFacilityVo> queryDeviceMessage(@RequestParam("deviceNameId") String deviceNameId, @RequestParam("deviceType") Integer deviceType, @RequestParam("companyId") Integer companyId) {

        // All three parameters are required and forwarded together, with deviceNameId kept as a
        // String and deviceType as the numeric category.
        return ActionResult.success(internetOfEverythingDpService.queryDeviceMessage(deviceNameId, deviceType, companyId));
    }

    /**
     * Paging values come straight from the query string with no bounds checks here; the service
     * returns a PageListVO page of DeviceVo for the given deviceType.
     */
    @GetMapping("/queryDeviceVoList")
    public ActionResult<PageListVO<DeviceVo>> queryDeviceVoList(@RequestParam("currentPage") Integer currentPage, @RequestParam("pageSize") Integer pageSize, @RequestParam("companyId") Integer companyId, @RequestParam("deviceType") Integer deviceType) {

        return ActionResult.success(internetOfEverythingDpService.queryDeviceVoList(currentPage, pageSize, companyId, deviceType));
    }

    /**
     * 设备信息统计
     *
     * @param companyId
     * @return
     */
    @GetMapping("/countWlwDevice")
    public ActionResult<DeviceCountSummaryVo> countWlwDevice(@RequestParam("companyId") Integer companyId) {

        // Aggregated counts for the company come back as a single DeviceCountSummaryVo.
        return ActionResult.success(internetOfEverythingDpService.countWlwDevice(companyId));
    }

    /**
     * 土壤信息
     *
     * @param companyId
     * @return
     */
    @GetMapping("/querySoilInfo")
    public ActionResult<SoilMoistureVO> querySoilInfo(@RequestParam("companyId") Integer companyId) {

        // Takes only companyId, unlike querySoilDetail, and returns one SoilMoistureVO.
        return ActionResult.success(internetOfEverythingDpService.querySoilInfo(companyId));
    }

}
