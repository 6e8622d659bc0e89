/*
 * Asks the water level meters for readings; reportMangeTask passes the request straight to the
 * MQTT client service.
 */
package com.dranovia.scheduled;

import com.dranovia.service.MqttClientService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.stereotype.Component;

/**
 * @title 询问水位计
 */
@Component
@EnableScheduling
public class WaterLevelScheduled {
    private static final Logger log = LoggerFactory.getLogger(WaterLevelScheduled.class);

    @Resource
    private MqttClientService mqttClientService;

    // 询问水位计
    public void reportMangeTask() {
        // Nothing is returned or logged here, so the result depends on the MQTT service
        // implementation.
        mqttClientService.mqttSendWaterLevels();
    }

}
