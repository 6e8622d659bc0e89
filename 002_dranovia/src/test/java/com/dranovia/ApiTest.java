package com.dranovia;

import com.alibaba.fastjson.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 接口测试基类：启动合水程序（本机 PostgreSQL、Redis、Mosquitto 与替身程序），按客户端方式调用接口
 */
@SpringBootTest(classes = HeShuiFacilityApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class ApiTest {

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;

    /**
     * GET，返回解析后的响应体
     */
    protected JSONObject get(String url) {
        return JSONObject.parseObject(rest.getForObject(url, String.class));
    }

    /**
     * 以 JSON 请求体发送 POST、PUT 等，返回解析后的响应体
     */
    protected JSONObject send(HttpMethod method, String url, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        String json = body instanceof String ? (String) body : JSONObject.toJSONString(body);
        return JSONObject.parseObject(rest.exchange(url, method, new HttpEntity<>(json, headers), String.class).getBody());
    }
}
