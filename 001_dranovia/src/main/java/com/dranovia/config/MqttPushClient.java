/*
 * The constructor builds a topic-to-handlers map once from the injected handler beans. connect,
 * messageArrived and connectComplete all read that map. A single MqttAsyncClient is shared by
 * subscription, publishing and shutdown. Spring runs connect after construction and close at
 * shutdown, so publish and message delivery work only between the two.
 */
package com.dranovia.config;

import com.dranovia.handler.MqttHandler;
import com.dranovia.handler.MqttTopicMsgHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.UUID;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.ReflectionUtils;

/**
 * MQTT客户端：启动时连接 spring.mqtt.url 的代理，订阅各 MqttTopicMsgHandler 的 @MqttHandler 主题，
 * 收到的报文转成以空格分隔的两位大写十六进制交给对应处理器；同时负责下发指令报文。断线后自动重连。
 */
@Component
public class MqttPushClient implements MqttCallbackExtended {
    private static final Logger log = LoggerFactory.getLogger(MqttPushClient.class);
    private final MqttAsyncClient client;
    private final String topicName;
    /**
     * Filled only in the constructor and read-only afterwards. messageArrived looks topics up by
     * exact string equality with the annotation's topic.
     */
    private final Map<String, List<MqttTopicMsgHandler>> handlers = new HashMap<>();

    /**
     * A client id of "plant" becomes "plant_" plus the first 8 characters of a random UUID, so
     * every start uses a new id.
     */
    public MqttPushClient(@Value("${spring.mqtt.url}") String url,
                          @Value("${spring.mqtt.client-id}") String clientId,
                          @Value("${spring.mqtt.topic}") String topicName,
                          final List<MqttTopicMsgHandler> handlerList) throws MqttException {
        // 多个程序实例共用一个代理，客户端id加随机后缀，避免互相顶掉连接
        this.client = new MqttAsyncClient(url, clientId + "_" + UUID.randomUUID().toString().substring(0, 8), new MemoryPersistence());
        this.topicName = topicName;
        for (MqttTopicMsgHandler handler : handlerList) {
            // The annotation is read from the handler's own class rather than a proxy subclass.
            // Handlers whose handle(String, String) lacks it are not registered.
            MqttHandler mqttHandler = ReflectionUtils.findMethod(AopUtils.getTargetClass(handler), "handle", String.class, String.class).getAnnotation(MqttHandler.class);
            if (mqttHandler != null) {
                // Several handlers may share a topic; they are called in list order.
                handlers.computeIfAbsent(mqttHandler.topic(), k -> new ArrayList<>()).add(handler);
            }
        }
    }

    /**
     * 启动时连接并订阅，连不上代理则启动失败
     */
    @PostConstruct
    public void connect() throws MqttException {
        MqttConnectOptions options = new MqttConnectOptions();
        options.setAutomaticReconnect(true);
        // A clean session means the broker drops subscriptions when the connection is rebuilt,
        // which is why connectComplete subscribes again.
        options.setCleanSession(true);
        // The callback is set before connecting so connectComplete and messageArrived are wired
        // before any event arrives.
        client.setCallback(this);
        // Both waits block startup, and an exception here aborts bean creation.
        client.connect(options).waitForCompletion();
        subscribe().waitForCompletion();
        log.info("MQTT已连接 {}，客户端 {}，订阅主题 {}", client.getServerURI(), client.getClientId(), handlers.keySet());
    }

    private IMqttToken subscribe() throws MqttException {
        String[] topics = handlers.keySet().toArray(new String[0]);
        int[] qos = new int[topics.length];
        // Every topic is subscribed at QoS 1.
        Arrays.fill(qos, 1);
        return client.subscribe(topics, qos);
    }

    /**
     * 发送报文到设备主题 spring.mqtt.topic
     */
    public void publish(byte[] payload) {
        publish(topicName, payload);
    }

    /**
     * 发送报文到指定主题，失败只记日志
     */
    public void publish(String topic, byte[] payload) {
        try {
            // QoS 1, not retained; the call returns once the message is queued, without waiting
            // for delivery.
            client.publish(topic, payload, 1, false);
        } catch (MqttException | IllegalArgumentException e) {
            log.error("MQTT发送失败，topic={}", topic, e);
        }
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        // 清除会话后重连，需重新订阅
        if (reconnect) {
            // The first connection subscribes in connect, so only reconnects subscribe here; the
            // token is not awaited.
            try {
                subscribe();
            } catch (MqttException e) {
                log.error("MQTT重连后订阅失败", e);
            }
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        // Bytes 0x01 and 0xFF (-1) become "01 FF": masking turns each signed byte into 0..255
        // before formatting. An empty payload gives an empty string.
        StringJoiner payload = new StringJoiner(" ");
        for (byte b : message.getPayload()) {
            payload.add(String.format("%02X", b & 0xFF));
        }
        // Topics with no handler get an empty list and are dropped. Every handler receives the
        // same hex string, and one handler's failure does not stop the rest.
        for (MqttTopicMsgHandler handler : handlers.getOrDefault(topic, Collections.emptyList())) {
            // 处理器抛出的异常若交回Paho会断开连接，这里只记日志
            try {
                handler.handle(topic, payload.toString());
            } catch (Exception e) {
                log.error("MQTT报文处理失败，topic={}，payload={}", topic, payload, e);
            }
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        // Only logs; reconnection is done by Paho because automatic reconnect is enabled.
        log.warn("MQTT连接断开，等待自动重连", cause);
    }

    /**
     * Delivery acknowledgements are not tracked.
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    @PreDestroy
    public void close() throws MqttException {
        // Disconnect is skipped when the link is already down, but close always runs to release
        // the client.
        if (client.isConnected()) {
            client.disconnect().waitForCompletion();
        }
        client.close();
    }
}
