/*
 * Callback contract: receives an MQTT topic and its message text.
 */
package com.dranovia.handler;

public interface MqttTopicMsgHandler {
    void handle(String topic, String msg);
}
