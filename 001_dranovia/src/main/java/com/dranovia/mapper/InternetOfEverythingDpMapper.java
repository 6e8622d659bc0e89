/*
 * Reads the data behind a monitoring dashboard: rainfall, atmosphere and soil temperature-humidity
 * series, crop evapotranspiration and demand, soil warning lines, weather station data, the
 * irrigation model, map facilities, and device lists and counts. Every method is scoped by an
 * Integer companyId. The time series come in pairs that take identical parameter lists and differ
 * only in the mapped statement each method name selects.
 */
package com.dranovia.mapper;

import com.dranovia.bean.dto.InternetOfEverythingCropDemandDto;
import com.dranovia.bean.dto.InternetOfEverythingCropEvapotranspirationDto;
import com.dranovia.bean.vo.DeviceCountVo;
import com.dranovia.bean.vo.DeviceVo;
import com.dranovia.bean.vo.InternetOfEverythingAtmosphereVo;
import com.dranovia.bean.vo.InternetOfEverythingMapFacilityVo;
import com.dranovia.bean.vo.InternetOfEverythingRainfallVo;
import com.dranovia.bean.vo.IrrigationModelVo;
import com.dranovia.bean.vo.SoilMoistureVO;
import com.dranovia.bean.vo.SoilTemperatureHumidityVo;
import com.dranovia.bean.vo.SoilWaringLineVo;
import com.dranovia.bean.vo.WeatherStationDataVo;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InternetOfEverythingDpMapper {


    List<InternetOfEverythingRainfallVo> queryRainfall(@Param("oldYear") Integer oldYear, @Param("companyId") Integer companyId);

    /**
     * Takes java.sql.Timestamp bounds, while the soil queries take java.util.Date. MyBatis binds
     * both as JDBC timestamps, so the time of day is kept.
     */
    List<InternetOfEverythingAtmosphereVo> queryAtmosphereByDate(@Param("startTimestamp") Timestamp startTimestamp, @Param("endTimestamp") Timestamp endTimestamp,
                                                                 @Param("humitureType") Integer humitureType, @Param("companyId") Integer companyId);

    /**
     * Same parameter list as queryAtmosphereByDate; only the mapped statement differs.
     */
    List<InternetOfEverythingAtmosphereVo> queryAtmosphereByTime(@Param("startTimestamp") Timestamp startTimestamp, @Param("endTimestamp") Timestamp endTimestamp,
                                                                 @Param("humitureType") Integer humitureType, @Param("companyId") Integer companyId);


    InternetOfEverythingCropEvapotranspirationDto queryCropEvapotranspiration(@Param("companyId") Integer companyId);

    InternetOfEverythingCropDemandDto queryCropDemand(@Param("companyId") Integer companyId);

    List<SoilTemperatureHumidityVo> querySoilTemperatureHumidityDate(@Param("startTime") Date startTime, @Param("endTime") Date endTime,
                                                                     @Param("deviceId") String deviceId, @Param("companyId") Integer companyId);

    List<SoilTemperatureHumidityVo> querySoilTemperatureHumidityByTime(@Param("startTime") Date startTime, @Param("endTime") Date endTime,
                                                                       @Param("deviceId") String deviceId, @Param("companyId") Integer companyId);

    /**
     * Day-of-year bounds are primitive ints, so both must be supplied and neither can be null. For
     * example, 1 to 31 March in a non-leap year is 60 to 90.
     */
    List<SoilWaringLineVo> querySoilWaringLineList( @Param("startDayOfYear") int startDayOfYear, @Param("endDayOfYear") int endDayOfYear,
                                                    @Param("companyId") Integer companyId);

    List<WeatherStationDataVo> queryWeatherStationInformation(@Param("companyId") Integer companyId);


    /**
     * Returns one IrrigationModelVo: null when the company has no row, and MyBatis throws if
     * several rows come back.
     */
    IrrigationModelVo queryIrrigationModel(@Param("companyId") Integer companyId);

    List<InternetOfEverythingMapFacilityVo> queryEnvironmentalMonitoringFacilityPg(@Param("companyId") Integer companyId, @Param("deviceTypeIds") List<Integer> deviceTypeIds);

    /**
     * Single-object lookup by deviceNameId within a company, null on no match.
     */
    InternetOfEverythingMapFacilityVo queryFacilityPgById(@Param("deviceNameId") String deviceNameId, @Param("companyId") Integer companyId);

    // 物联网设备信息查询
    List<DeviceVo> queryDeviceVoList(@Param("pageIndex") Integer pageIndex, @Param("pageSize") Integer pageSize, @Param("companyId") Integer companyId, @Param("deviceType") Integer deviceType);

    /**
     * Unpaged counterpart of queryDeviceVoList: it takes the same companyId and deviceType filters
     * but has no pageIndex or pageSize.
     */
    List<DeviceVo> queryDeviceVoListAll(@Param("companyId") Integer companyId, @Param("deviceType") Integer deviceType);

    // 设备查询
    List<DeviceCountVo> countWlwDevice(@Param("companyId") Integer companyId);

    // 数据
    String getWlwDeviceManualDataByType(@Param("companyId") Integer companyId, @Param("deviceType") Integer deviceType);

    /**
     * 查询9个墒情指标值
     */
    SoilMoistureVO querySoilInfo(@Param("companyId") Integer companyId);

    /**
     * 查询4个墒情指标值
     */
    SoilMoistureVO queryWaterContent(@Param("companyId") Integer companyId);
}
