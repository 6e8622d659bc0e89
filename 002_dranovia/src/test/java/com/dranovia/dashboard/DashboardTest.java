/*
 * Shared helpers for dashboard tests: random ids, plain SQL inserts, and GET calls that assert
 * success before returning the body or its data.
 */
package com.dranovia.dashboard;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;
import com.dranovia.ApiTest;

import java.math.BigDecimal;
import java.util.concurrent.ThreadLocalRandom;

/**
 * 大屏接口测试的公共方法：随机编号、建数据、取成功响应
 */
abstract class DashboardTest extends ApiTest {

    static int id() {
        // Ids of nine or ten digits are drawn on each call.
        return ThreadLocalRandom.current().nextInt(100_000_000, Integer.MAX_VALUE);
    }

    void sql(String sql, Object... args) {
        jdbc.update(sql, args);
    }

    /** GET 并断言成功，返回整个响应体 */
    JSONObject ok(String url) {
        JSONObject body = get(url);
        // The message shows the URL and the full body, so a failing call reports what the server
        // answered.
        assertThat(body.getInteger("code")).as(url + " -> " + body).isEqualTo(200);
        return body;
    }

    JSONObject data(String url) {
        return ok(url).getJSONObject("data");
    }

    static BigDecimal num(JSONObject o, String key) {
        BigDecimal v = o.getBigDecimal(key);
        // Missing keys count as zero, so before/after differences work when a sum starts out null.
        return v == null ? BigDecimal.ZERO : v;
    }
}
