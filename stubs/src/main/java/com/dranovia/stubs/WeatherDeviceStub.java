package com.dranovia.stubs;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 测温设备平台替身（stand-in）：设备取自集合 weather-device.devices，气象站读数取自 weather-device.data，
 * 温湿度取自 weather-device.tempMoi
 */
@RestController
@RequestMapping("/weather-device")
public class WeatherDeviceStub {

    private final Store store;

    public WeatherDeviceStub(Store store) {
        this.store = store;
    }

    @GetMapping("/device/list")
    public Map<String, Object> devices() {
        return Records.reply(0, "成功", store.list("weather-device.devices"));
    }

    @GetMapping("/data/list")
    public Map<String, Object> data(@RequestParam String deviceId, @RequestParam(required = false) String startTime,
                                    @RequestParam(required = false) Integer limit) {
        return Records.reply(0, "成功", after(store.list("weather-device.data").stream()
                .filter(item -> Records.eq(item, "deviceId", deviceId)).collect(Collectors.toList()), startTime, limit));
    }

    @GetMapping("/tempMoi/list")
    public Map<String, Object> tempMoi(@RequestParam(required = false) String startTime, @RequestParam(required = false) Integer limit) {
        return Records.reply(0, "成功", after(store.list("weather-device.tempMoi"), startTime, limit));
    }

    /**
     * 按 upTime 先后排列、晚于 startTime 的读数：给出 startTime 时取最早的 limit 条，否则取最新的 limit 条
     */
    private static List<Map<String, Object>> after(List<Map<String, Object>> list, String startTime, Integer limit) {
        List<Map<String, Object>> sorted = list.stream()
                .filter(item -> item.get("upTime") != null && (Records.blank(startTime) || Records.time(item.get("upTime")).compareTo(startTime) > 0))
                .sorted(Comparator.comparing(item -> Records.time(item.get("upTime")))).collect(Collectors.toList());
        if (limit == null || sorted.size() <= limit) {
            return sorted;
        }
        return Records.blank(startTime) ? sorted.subList(sorted.size() - limit, sorted.size()) : sorted.subList(0, limit);
    }
}
