package com.dranovia.service;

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

import java.util.List;
import java.util.Map;

/**
 * Project ids are passed as Integer. queryDeviceMessage is the exception: it takes the device id
 * as a String, alongside a separate projectId. queryAtmosphere and querySoilDetail share the
 * start, end and interval arguments, and soil also takes depth as a string. Per its comment,
 * farmRecord accepts a null id to return every record.
 */
public interface InternetOfEverythingDpService {

    /**
     * 获取农事记录
     *
     * @param id 农事ID(不传表示查询所有)
     * @return 农事记录列表
     */
    List<Map<String, Object>> farmRecord(Integer id);

    /**
     * 获取今日以及明日的天气
     */
    public InternetOfEverythingChartVo queryRainfall(Integer id);

    /**
     * 气象物联网
     */
    public InternetOfEverythingChartVo queryAtmosphere(String startTime, String endTime, Integer id, Integer deviceId, Integer interval);

    /**
     * 作物蒸散量
     */
    public InternetOfEverythingChartVo queryCropEvapotranspiration(Integer id);

    /**
     * 查询作物当前生育期的耗水需求
     */
    public InternetOfEverythingChartVo queryCropDemand(Integer id, Integer cropId);

    /**
     * 土壤物联网
     */
    public SoilDetailChartVo querySoilDetail(String startTime, String endTime, Integer id, String depth, Integer interval);

    /**
     * 气象物联网台账
     */
    public WeatherStationDataVo queryWeatherStationInformation(Integer id);

    /**
     * 灌溉模型数据
     */
    public IrrigationModelDataVo queryIrrigationModel(Integer id);

    /**
     * 物联网地图展示
     */
    public List<InternetOfEverythingMapVo> queryInternetOfEverythingMap(Integer id, Integer type, String name);

    /**
     * 获取ID获取设备信息
     */
    public InternetOfEverythingMapFacilityVo queryDeviceMessage(String id, Integer type, Integer projectId);

    /**
     * 查询物联网列表
     */
    public PageListVO<DeviceVo> queryDeviceVoList(Integer type, Integer page, Integer pageSize, Integer id);

    /**
     * 查询各个设备各个状况数量
     */
    public DeviceCountSummaryVo countWlwDevice(Integer id);

    /**
     *   土壤检测设备-土壤信息
     */
    public SoilMoistureVO querySoilInfo(Integer id);
}
