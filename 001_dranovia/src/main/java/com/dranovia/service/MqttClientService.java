package com.dranovia.service;

/**
 * @title mqtt消息队列
 */
public interface MqttClientService {

    /**
     * 传入MQTT返回获取内容进行记录 谁在什么时刻通过什么客户端发送了什么内容
     *
     * @param code         设备code
     * @param functionType 功能类型
     */
    void mqttSend(String code, Integer functionType, String userId, String userName, String companyId);

    /**
     * 询问水位计
     */
    void mqttSendWaterLevels();

    /**
     * 查询流量计
     */
    void mqttSendFlowmeter(String code, Integer commandType);

    /**
     * 将操作日志存储到表中
     *
     * @param onOff      操作方式
     * @param userId
     * @param userName
     * @param companyId  公司id
     * @param code       设备code
     * @param codeType   设备类型
     * @param name       设备名称
     * @param clientName 客户端
     */
    void insertOperateLog(Integer onOff, String userId, String userName, String companyId, String code, Integer codeType, String name, String clientName);

}
