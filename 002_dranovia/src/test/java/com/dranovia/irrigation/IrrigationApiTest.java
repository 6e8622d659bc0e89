/*
 * Shared helpers for the irrigation API tests: random ids that keep each test's rows apart, a
 * shorthand for JDBC writes, and a GET that must answer code 200.
 */
package com.dranovia.irrigation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.dranovia.ApiTest;

import java.util.concurrent.ThreadLocalRandom;

/**
 * 灌溉与设备控制接口测试的公共方法：本次运行唯一的id、插入行、取成功响应的数据
 */
abstract class IrrigationApiTest extends ApiTest {

    protected static int uid() {
        // Values lie in [100_000_000, 2_000_000_000), so every id has nine or ten digits.
        return ThreadLocalRandom.current().nextInt(100_000_000, 2_000_000_000);
    }

    protected void sql(String sql, Object... args) {
        jdbc.update(sql, args);
    }

    /**
     * GET 并断言 code 为 200，返回整个响应
     */
    protected JSONObject ok(String url) {
        JSONObject r = get(url);
        // The full body is the failure message, so a non-200 answer shows what the server
        // returned.
        assertEquals(200, r.getIntValue("code"), r.toJSONString());
        return r;
    }
}
