/*
 * Boots the whole Spring application on a random port and checks that one HTTP endpoint answers
 * with code 200 in its JSON body.
 */
package com.dranovia;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

/**
 * 罗甸程序启动：上下文装配完成，接口可访问
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class LuodianFacilityApplicationTests {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void startsAndAnswers() {
        // The request goes through the running server. The code field inside the parsed body is
        // checked, not the HTTP status.
        JSONObject body = JSONObject.parseObject(rest.getForObject("/api/transplant/getToken", String.class));
        assertThat(body.getInteger("code")).isEqualTo(200);
    }
}
