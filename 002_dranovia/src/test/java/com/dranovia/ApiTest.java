/*
 * Base class for API tests. It starts the whole application on a random port, gives subclasses a
 * client bound to that port and a JdbcTemplate on the same database, and parses every response
 * body with fastjson. Subclasses insert rows with jdbc, call an endpoint through get or send, and
 * check the parsed JSON, relying on random ids to keep their rows apart.
 */
package com.dranovia;

import com.alibaba.fastjson.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 接口测试基类：启动合水程序（本机 PostgreSQL、Redis、Mosquitto 与替身程序），按客户端方式调用接口
 */
@SpringBootTest(classes = HeShuiFacilityApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@Import(ApiTest.ClientConfig.class)
public abstract class ApiTest {

    /**
     * 测试客户端不设读超时：开关控制器、下发阀门指令的接口会等待 10 秒以上
     */
    @TestConfiguration
    static class ClientConfig {
        @Bean
        RestTemplateBuilder restTemplateBuilder() {
            // TestRestTemplate is built from this builder, so the plain JDK request factory is
            // used for every call made through rest.
            return new RestTemplateBuilder().requestFactory(SimpleClientHttpRequestFactory.class);
        }
    }

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;

    /**
     * GET，返回解析后的响应体
     */
    protected JSONObject get(String url) {
        // A null or empty body parses to null, so a caller that chains getJSONObject gets a
        // NullPointerException rather than an assertion message.
        return JSONObject.parseObject(rest.getForObject(url, String.class));
    }

    /**
     * 以 JSON 请求体发送 POST、PUT 等，返回解析后的响应体
     */
    protected JSONObject send(HttpMethod method, String url, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // A String body is sent as is, so tests can post hand-written JSON arrays; anything else
        // is serialized by fastjson.
        String json = body instanceof String ? (String) body : JSONObject.toJSONString(body);
        // exchange returns 4xx and 5xx replies as responses rather than throwing, so their bodies
        // are still parsed.
        return JSONObject.parseObject(rest.exchange(url, method, new HttpEntity<>(json, headers), String.class).getBody());
    }
}
