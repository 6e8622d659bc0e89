/*
 * Shared helpers for the platform tests: stub and stored post and read JSON lists of a named
 * collection under /_store on stubs.host, while obj, id, at and millis build records and values
 * unique to a run. Each test instance draws its own base, so at and millis give times in a window
 * used only by that instance.
 */
package com.dranovia.platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranovia.ApiTest;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Value;

/**
 * 外部平台相关接口测试的公用部分：填充与读取替身程序的存储，本次运行独有的编号与时间
 */
abstract class PlatformTest extends ApiTest {

    static final Random RANDOM = new Random();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * 本测试独有的时间窗起点（2001 年起约 19 年内的随机分钟）
     */
    final LocalDateTime base = LocalDateTime.of(2001, 1, 1, 0, 0).plusMinutes(RANDOM.nextInt(10_000_000));

    @Value("${stubs.host}")
    String stubsHost;

    void stub(String collection, Object... items) {
        // Posts all items as one JSON array.
        rest.postForObject("http://" + stubsHost + "/_store/" + collection, Arrays.asList(items), String.class);
    }

    JSONArray stored(String collection) {
        return JSON.parseArray(rest.getForObject("http://" + stubsHost + "/_store/" + collection, String.class));
    }

    static JSONObject obj(Object... pairs) {
        // true keeps insertion order; pairs alternate key and value, so an odd count throws
        // ArrayIndexOutOfBoundsException and a non-String key throws ClassCastException.
        JSONObject json = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            json.put((String) pairs[i], pairs[i + 1]);
        }
        return json;
    }

    static String id() {
        return "t" + Math.abs(RANDOM.nextLong());
    }

    /**
     * 时间窗起点后 minutes 分钟
     */
    String at(int minutes) {
        return base.plusMinutes(minutes).format(TIME);
    }

    /**
     * 同一时间的东八区毫秒时间戳
     */
    long millis(int minutes) {
        // Reads base as +08:00 local time, so millis(m) and at(m) name the same moment.
        return base.plusMinutes(minutes).toInstant(ZoneOffset.ofHours(8)).toEpochMilli();
    }

    static List<Object> field(JSONArray array, String name) {
        // Every element must be a JSONObject; a missing key yields null.
        return array.stream().map(item -> ((JSONObject) item).get(name)).collect(Collectors.toList());
    }
}
