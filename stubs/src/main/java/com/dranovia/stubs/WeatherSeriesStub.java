package com.dranovia.stubs;

import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 天气序列服务替身（stand-in）：返回集合 farm_web.weatherSeries 中与请求各字段都相等的对象
 */
@RestController
@RequestMapping("/farm_web")
public class WeatherSeriesStub {

    private final Store store;

    public WeatherSeriesStub(Store store) {
        this.store = store;
    }

    @PostMapping("/weather_a/getWeatherSeriesInfo")
    public Map<String, Object> weatherSeries(@RequestBody Map<String, Object> body) {
        return Records.res(store.list("farm_web.weatherSeries").stream()
                .filter(item -> body.entrySet().stream().allMatch(e -> Records.eq(item, e.getKey(), e.getValue())))
                .collect(Collectors.toList()));
    }
}
