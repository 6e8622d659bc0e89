/*
 * Applies valve state reports from the topic set in spring.mqtt.topic-jgs to MilldamMapper under
 * company id 6618. It uses the same field layout and rules as WaterValveMqttCallbackHandler. A
 * frame is acted on only if field 0 is "42" and fields 6 and 7 mark a control reply or a query
 * reply.
 */
package com.dranovia.handler;

import com.dranovia.mapper.MilldamMapper;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class JgsWaterValveMqttCallbackHandler implements MqttTopicMsgHandler {
    @Value("${spring.mqtt.topic-jgs}")
    private String topicName;
    private final MilldamMapper milldamMapper;
    private static final String packetHeaderOne = "42";//来自数字的数据
    private static final String commandOneReply = "21";//控制回复
    private static final String idOneReply = "01";//控制回复
    private static final String commandOneQuery = "06";//查询回复
    private static final String idOneQuery = "00";//查询回复
    private static final String jgsCompanyId = "6618";

    @Override
    @MqttHandler(topic = "topic_jxMilldam")
    public void handle(String topic, String payload) {
        // Only the configured property is compared here; this method does not consult the
        // annotation's topic value.
        if(topicName.equals(topic)) {
            String[] strings = payload.split(" ");
            if(packetHeaderOne.equals(strings[0])) {//如果是来自数字的数据
                String idFour = strings[5];//当阀井发生改变要更新跟着改变的
                if (commandOneReply.equals(strings[6]) && idOneReply.equals(strings[7])) {
                    Integer dataFour = Integer.valueOf(strings[10]);
                    milldamMapper.updateById(idFour, dataFour, jgsCompanyId);
                }
                if (commandOneQuery.equals(strings[6]) && idOneQuery.equals(strings[7])) {
                    Integer dataFour = Integer.valueOf(strings[10]);
                    // Only query replies map state 3 to 4; control replies store field 10 as
                    // received.
                    if (dataFour == 3) {
                        dataFour = 4;
                    }
                    milldamMapper.updateById(idFour, dataFour, jgsCompanyId);
                }
            }
        }
    }

    public JgsWaterValveMqttCallbackHandler(final MilldamMapper milldamMapper) {
        this.milldamMapper = milldamMapper;
    }
}
