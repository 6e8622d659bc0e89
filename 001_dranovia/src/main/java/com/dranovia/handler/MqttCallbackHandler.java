/*
 * Dispatches frames from the topic set in spring.mqtt.topic to one of four device handlers. The
 * payload is split on spaces, and the device type comes from the field layout or from a database
 * lookup. Field 1 "46" goes to the water-level handler, a 12-field frame starting "42" takes its
 * type from MilldamMapper by field 5, and an 11-field frame without that header counts as a
 * flowmeter. Types 7 and 8 go to the valve handler, 3 to the flowmeter handler and 5 to the pump
 * handler; anything else is dropped.
 */
package com.dranovia.handler;

import com.dranovia.mapper.MilldamMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class MqttCallbackHandler implements MqttTopicMsgHandler {
    private static final Logger log = LoggerFactory.getLogger(MqttCallbackHandler.class);
    @Value("${spring.mqtt.topic}")
    private String topicName;
    private static final String thCompanyId = "6597";
    private final MilldamMapper milldamMapper;
    private final WaterLevelMqttCallbackHandler waterLevelMqttCallbackHandler;
    private final WaterValveMqttCallbackHandler waterValveMqttCallbackHandler;
    private final FlowmeterMqttCallbackHandler flowmeterMqttCallbackHandler;
    private final PumpMqttCallbackHandler pumpMqttCallbackHandler;

    @Override
    @MqttHandler(topic = "topic_hsMilldam")
    public void handle(String topic, String payload) {
        if (topicName.equals(topic)) {
            String[] strings = payload.split(" ");
            // Both stay empty unless a branch below sets them, so frames of other lengths match no
            // handler.
            String idFour = "";
            String codeType = "";
            // This check runs first, so a water-level frame never reaches the type lookup; the
            // length test keeps strings[1] in range for a one-field payload.
            if (strings.length > 1 && "46".equals(strings[1])) {//46角度传感器标识，水位仪报文
                waterLevelMqttCallbackHandler.handleWaterLevel(payload, strings);
                return;
            }

            if ("42".equals(strings[0]) && 12 == strings.length) {//如果是来自数字的数据
                idFour = strings[5];//当阀井发生改变要更新跟着改变的

                codeType = milldamMapper.selectTypeByIdFour(idFour, thCompanyId);
            }
            if (11 == strings.length && !"42".equals(strings[0])) {//没有帧头的11字节报文按流量计处理
                codeType = "3";
            }
            if ("7".equals(codeType) || "8".equals(codeType)) {//如果是阀门或者智能井盖
                waterValveMqttCallbackHandler.handleCtl(strings);
            }
            if ("3".equals(codeType)) {//如果是流量计
                flowmeterMqttCallbackHandler.handleFlowmeter(strings);
            }
            if ("5".equals(codeType)) {//如果是泵站
                pumpMqttCallbackHandler.handlePump(strings);
            }
        }
    }

    public MqttCallbackHandler(final MilldamMapper milldamMapper,
                               final WaterLevelMqttCallbackHandler waterLevelMqttCallbackHandler,
                               final WaterValveMqttCallbackHandler waterValveMqttCallbackHandler,
                               final FlowmeterMqttCallbackHandler flowmeterMqttCallbackHandler,
                               final PumpMqttCallbackHandler pumpMqttCallbackHandler) {
        this.milldamMapper = milldamMapper;
        this.waterLevelMqttCallbackHandler = waterLevelMqttCallbackHandler;
        this.waterValveMqttCallbackHandler = waterValveMqttCallbackHandler;
        this.flowmeterMqttCallbackHandler = flowmeterMqttCallbackHandler;
        this.pumpMqttCallbackHandler = pumpMqttCallbackHandler;
    }
}
