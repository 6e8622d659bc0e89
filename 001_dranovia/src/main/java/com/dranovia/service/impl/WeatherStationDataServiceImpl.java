/*
 * Pulls weather-station readings, temperature-humidity readings and the device list over HTTP from
 * a device platform, and stores them through MyBatis-Plus. getDeviceList writes device rows for
 * the configured company. insertQxzData and insertQxzHistoryData loop over the devices found in
 * that table, so readings are fetched only for devices already stored there. The incremental loads
 * resume from the newest stored upTime, while the history load checks each reading for an existing
 * row. queryMapDeviceInfo reads back stored latest values for map display.
 */
package com.dranovia.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dranovia.bean.entity.HztTempMoi;
import com.dranovia.bean.entity.HztWlwDevice;
import com.dranovia.bean.entity.WeatherStationData;
import com.dranovia.bean.vo.DeviceTempInfo;
import com.dranovia.bean.vo.WeatherLastDataVo;
import com.dranovia.bean.vo.WeatherSoilLastDataVo;
import com.dranovia.mapper.WeatherStationDataMapper;
import com.dranovia.service.HztTempMoiService;
import com.dranovia.service.HztWlwDeviceService;
import com.dranovia.service.WeatherStationDataService;
import com.dranovia.util.DateUtils;
import com.dranovia.util.HttpRequestUtil;
import com.dranovia.util.JsonUtil;
import com.dranovia.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 测温设备设施数据：设备与读数取自东容能源设备平台，存本库
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class WeatherStationDataServiceImpl extends ServiceImpl<WeatherStationDataMapper, WeatherStationData> implements WeatherStationDataService {

    /**
     * 1 空气和光气象站，2 土壤气象站
     */
    private static final List<Integer> WEATHER_DEVICE_TYPES = Arrays.asList(1, 2);

    private final HztTempMoiService hztTempMoiService;
    private final HztWlwDeviceService hztWlwDeviceService;

    /**
     * 设备平台地址
     */
    @Value("${weatherDevice.baseUrl}")
    private String baseUrl;

    /**
     * 平台设备所属公司
     */
    @Value("${weatherDevice.companyId}")
    private Integer companyId;

    /**
     * 各气象站自本库最新一条之后的读数
     */
    @Override
    public void insertQxzData() {
        // Only devices of the configured company whose type is 1 or 2 are polled.
        for (HztWlwDevice device : weatherDevices(WEATHER_DEVICE_TYPES)) {
            // The newest stored reading for this device sets the platform start time. When the
            // device has no reading yet, startTime is sent as null.
            WeatherStationData last = lambdaQuery().eq(WeatherStationData::getDeviceId, device.getDeviceId())
                    .orderByDesc(WeatherStationData::getUpTime).last("limit 1").one();
            Map<String, Object> map = new HashMap<>();
            map.put("deviceId", device.getDeviceId());
            map.put("startTime", last == null ? null : DateUtils.dateFormat(last.getUpTime()));
            saveReadings(device, fetch("/data/list", map, WeatherStationData.class));
        }
    }

    /**
     * 某类气象站最近 count 条读数，本库已有的跳过
     */
    @Override
    public void insertQxzHistoryData(int deviceType, int count) {
        // The loop reuses the device lookup with a single requested type.
        for (HztWlwDevice device : weatherDevices(Arrays.asList(deviceType))) {
            Map<String, Object> map = new HashMap<>();
            map.put("deviceId", device.getDeviceId());
            map.put("limit", count);
            // Each fetched reading costs one count query. A reading is dropped when a row with the
            // same device and upTime already exists.
            List<WeatherStationData> readings = fetch("/data/list", map, WeatherStationData.class).stream()
                    .filter(item -> lambdaQuery().eq(WeatherStationData::getDeviceId, device.getDeviceId())
                            .eq(WeatherStationData::getUpTime, item.getUpTime()).count() == 0)
                    .collect(Collectors.toList());
            saveReadings(device, readings);
        }
    }

    /**
     * 温湿度数据自本库最新一条之后，至多 count 条
     */
    @Override
    public void insertHztTempMoi(int count) {
        // The resume point is the newest row across the whole table, not per device or company.
        HztTempMoi last = hztTempMoiService.lambdaQuery().orderByDesc(HztTempMoi::getUpTime).last("limit 1").one();
        Map<String, Object> map = new HashMap<>();
        map.put("startTime", last == null ? null : DateUtils.dateFormat(last.getUpTime()));
        map.put("limit", count);
        List<HztTempMoi> list = fetch("/tempMoi/list", map, HztTempMoi.class);
        // Every reading is stamped with the configured company id before the batch save.
        list.forEach(item -> item.setCompanyId(companyId));
        hztTempMoiService.saveBatch(list);
    }

    /**
     * 查询设备平台的设备列表并同步到物联网设备表
     */
    @Override
    public JSONObject getDeviceList() {
        // Unlike fetch, this reads the raw reply without checking code and returns the parsed JSON
        // to the caller.
        String result = HttpRequestUtil.newSendGet(baseUrl + "/device/list", new HashMap<>());
        JSONObject json = StringUtil.isBlank(result) ? new JSONObject() : JSONObject.parseObject(result);
        List<HztWlwDevice> devices = new ArrayList<>();
        // A reply without a data key is treated as an empty device list.
        for (JSONObject item : JsonUtil.getJsonToList(json.getOrDefault("data", new ArrayList<>()), JSONObject.class)) {
            HztWlwDevice device = new HztWlwDevice();
            device.setDeviceId(item.getString("deviceId"));
            device.setDeviceName(item.getString("deviceName"));
            // The type is kept both as raw text and as an integer, and the integer drives the
            // weather-station filter in weatherDevices.
            device.setDeviceTypeIdRaw(item.getString("deviceType"));
            device.setDeviceTypeId(item.getInteger("deviceType"));
            device.setLng(item.getDouble("lng"));
            device.setLat(item.getDouble("lat"));
            device.setOnlineFlag(item.getInteger("online"));
            device.setCompanyId(companyId);
            devices.add(device);
        }
        // MyBatis-Plus decides insert or update for each row by its primary key value.
        hztWlwDeviceService.saveOrUpdateBatch(devices);
        return json;
    }

    /**
     * 地图设备信息：分组内设备及其最新的气象或墒情读数
     */
    @Override
    public JSONObject queryMapDeviceInfo(Integer groupId, Integer companyId) {
        // The companyId parameter shadows the configured field here, so the caller chooses which
        // company's devices are shown.
        List<DeviceTempInfo> list = baseMapper.queryMapDeviceInfo(groupId, companyId);
        for (DeviceTempInfo info : list) {
            WeatherLastDataVo weather = baseMapper.weatherLastData(info.getImei(), companyId);
            if (weather != null) {
                info.setTemperature(weather.getTemperature());
                info.setHumidity(weather.getHumidity());
                info.setDataCreate(weather.getDataCreate());
            }
            // The soil reading is applied after the weather reading. When both exist, temperature
            // and dataCreate come from the soil reading.
            WeatherSoilLastDataVo soil = baseMapper.soilLastData(info.getImei(), companyId);
            if (soil != null) {
                info.setTemperature(soil.getTemperature());
                info.setSoil20cmHumidity(soil.getSoil20cmHumidity());
                info.setSoil40cmHumidity(soil.getSoil40cmHumidity());
                info.setSoil60cmHumidity(soil.getSoil60cmHumidity());
                info.setDataCreate(soil.getDataCreate());
            }
        }
        JSONObject json = new JSONObject();
        json.put("list", list);
        return json;
    }

    private List<HztWlwDevice> weatherDevices(List<Integer> deviceTypes) {
        // Filters by the configured company, not by any caller-supplied id.
        return hztWlwDeviceService.lambdaQuery().eq(HztWlwDevice::getCompanyId, companyId)
                .in(HztWlwDevice::getDeviceTypeId, deviceTypes).list();
    }

    private void saveReadings(HztWlwDevice device, List<WeatherStationData> readings) {
        readings.forEach(item -> {
            // Device id, type and company are copied from the device row onto each reading,
            // whatever the platform sent.
            item.setDeviceId(device.getDeviceId());
            item.setDeviceTypeId(device.getDeviceTypeId());
            item.setCompanyId(device.getCompanyId());
        });
        saveBatch(readings);
    }

    /**
     * 平台统一返回 {code, msg, data}，失败时返回空列表
     */
    private <T> List<T> fetch(String path, Map<String, Object> map, Class<T> clazz) {
        String result = HttpRequestUtil.newSendGet(baseUrl + path, map);
        if (StringUtil.isBlank(result)) {
            return new ArrayList<>();
        }
        JSONObject json = JSONObject.parseObject(result);
        // A missing code reads as 0 and counts as success. Parse errors in this method are not
        // caught and reach the caller.
        if (json.getIntValue("code") != 0) {
            log.error("设备平台返回异常：{}", json.getString("msg"));
            return new ArrayList<>();
        }
        return JsonUtil.getJsonToList(json.get("data"), clazz);
    }
}
