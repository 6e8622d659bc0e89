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
 * Company ids are passed as Integer. queryDeviceMessage takes the device id as a String.
 * queryAtmosphere and querySoilDetail share the start, end and date type arguments, and soil also
 * takes the device id as a string.
 */
public interface InternetOfEverythingDpService {

    /**
     * 获取农事记录
     *
     * @param companyId 公司ID
     * @return 农事记录列表
     */
    List<Map<String, Object>> farmRecord(Integer companyId);

    /**
     * 获取今日以及明日的天气
     */
    public InternetOfEverythingChartVo queryRainfall(Integer companyId);

    /**
     * 气象物联网
     */
    public InternetOfEverythingChartVo queryAtmosphere(String startTime, String endTime, Integer dateType, Integer humitureType, Integer companyId);

    /**
     * 作物蒸散量
     */
    public InternetOfEverythingChartVo queryCropEvapotranspiration(Integer companyId);

    /**
     * 查询作物当前生育期的耗水需求
     */
    public InternetOfEverythingChartVo queryCropDemand(Integer demandType, Integer companyId);

    /**
     * 土壤物联网
     */
    public SoilDetailChartVo querySoilDetail(String startTime, String endTime, Integer dateType, String deviceId, Integer companyId);

    /**
     * 气象物联网台账
     */
    public WeatherStationDataVo queryWeatherStationInformation(Integer companyId);

    /**
     * 灌溉模型数据
     */
    public IrrigationModelDataVo queryIrrigationModel(Integer companyId);

    /**
     * 物联网地图展示
     */
    public List<InternetOfEverythingMapVo> queryInternetOfEverythingMap(Integer tabType, Integer companyId, String deviceTypeIds);

    /**
     * 获取ID获取设备信息
     */
    public InternetOfEverythingMapFacilityVo queryDeviceMessage(String deviceNameId, Integer deviceType, Integer companyId);

    /**
     * 查询物联网列表
     */
    public PageListVO<DeviceVo> queryDeviceVoList(Integer currentPage, Integer pageSize, Integer companyId, Integer deviceType);

    /**
     * 查询各个设备各个状况数量
     */
    public DeviceCountSummaryVo countWlwDevice(Integer companyId);

    /**
     *   土壤检测设备-土壤信息
     */
    public SoilMoistureVO querySoilInfo(Integer companyId);
}
