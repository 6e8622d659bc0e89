/*
 * Provides HTTP GET triggers for outgoing MQTT traffic under /api/mqtt. One handler publishes raw
 * hex through MqttPushClient. The others ask MqttClientService to send commands for a water valve,
 * the water level sensors or a flowmeter. Each handler returns a success message as soon as the
 * call returns, and the response carries no reply from the device.
 */
package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.base.vo.MsgCode;
import com.dranovia.bean.ca.MqttWaterValveSendCase;
import com.dranovia.config.MqttPushClient;
import com.dranovia.service.MqttClientService;
import com.dranovia.util.HexStringUtil;

import lombok.AllArgsConstructor;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description Mqtt客户端
 */
@RestController
@RequestMapping("/api/mqtt")
@AllArgsConstructor
public class MqttClientController {

    private final MqttClientService mqttClientService;
    private final MqttPushClient mqttPushClient;


    @GetMapping("/mqttTest")
    public ActionResult mqttTest(@RequestParam("message") String message) {
        // Spaces are removed first, so a spaced hex string such as "AA BB" reaches the converter
        // as "AABB".
        message = message.replace(" ", "");
        // The converted bytes are published directly through the push client, without going
        // through MqttClientService.
        mqttPushClient.publish(HexStringUtil.hexStringToBytes(message));
        return ActionResult.success("发送成功");

    }

    @GetMapping("/mqttSend")
    public ActionResult mqttSend(MqttWaterValveSendCase mqttWaterValveSendCase) {

        // Spring fills the case object's five fields from query parameters. They are then passed
        // to the service one by one.
        mqttClientService.mqttSend(mqttWaterValveSendCase.getCode(),mqttWaterValveSendCase.getFunctionType(),mqttWaterValveSendCase.getUserId(),mqttWaterValveSendCase.getUserName(),mqttWaterValveSendCase.getCompanyId());

        return ActionResult.success(MsgCode.SU012.get());

    }

    /**
     * 水位传感器发送请求读取内容
     */
    @GetMapping("/mqttSendWaterLevel")
    public ActionResult mqttSendWaterLevel() {
        // This handler takes no parameters, so the service alone decides which water level sensors
        // are asked.
        mqttClientService.mqttSendWaterLevels();
        return ActionResult.success(MsgCode.SU012.get());
    }

    /**
     * 流量计发送请求读取内容
     * @param code          当前编号
     * @param commandType   命令类型
     * @return  操作结果
     */
    @GetMapping("/mqttSendFlowmeter")
    public ActionResult mqttSendFlowmeter(@RequestParam("code") String code,@RequestParam("commandType") Integer commandType) {
        mqttClientService.mqttSendFlowmeter(code,commandType);
        return ActionResult.success(MsgCode.SU012.get());
    }
}
