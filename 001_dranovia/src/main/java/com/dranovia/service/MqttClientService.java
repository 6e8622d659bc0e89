package com.dranovia.service;

/**
 * @title mqtt消息队列
 */
public interface MqttClientService {

    /**
     * 传入MQTT返回获取内容进行记录 谁在什么时刻通过什么客户端发送了什么内容
     *
     * @param topic    topic
     * @param code     设备code
     */
    void mqttSend(String topic, Integer status, String code, String finish, String deviceAliases);

    /**
     * 询问水位计
     */
    void mqttSendWaterLevels();

    /**
     * 查询流量计
     */
    void mqttSendFlowmeter(String temp, Integer type);

    /**
     * 将操作日志存储到表中
     *
     * @param userId
     * @param userName
     * @param module    设计模块
     * @param operation 操作方式
     * @param content   操作内容
     * @param status    状态
     * @param ip        操作IP
     * @param createBy  创建人
     */
    void insertOperateLog(Integer userId, String userName, String module, String operation, String content, Integer status, String ip, String createBy);

}
