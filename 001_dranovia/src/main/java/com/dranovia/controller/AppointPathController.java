/*
 * Relays a weather-series request: the posted JSON body is serialized again and sent as a POST to
 * a configurable URL, and whatever HttpUtil returns goes back to the caller unchanged.
 */
package com.dranovia.controller;

import com.alibaba.fastjson2.JSONObject;
import com.dranovia.util.HttpUtil;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/weather_a")
public class AppointPathController {

    /**
     * Target endpoint; the value after the colon is used when the property is not configured.
     */
    @Value("${weatherSeries.url:https://wx.farmservice.example/farm_web/weather_a/getWeatherSeriesInfo}")
    private String weatherSeriesUrl;

    @PostMapping("/getWeatherSeriesInfo")
    public Object getWeatherSeriesInfo(@RequestBody JSONObject json) {

        return HttpUtil.httpRequest(weatherSeriesUrl, "POST", JSONObject.toJSONString(json));

    }
}
