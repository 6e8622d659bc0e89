package com.dranovia.device;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranovia.ApiTest;

import org.springframework.beans.factory.annotation.Value;

/**
 * 设备平台测试的公共部分：读写替身程序的存储
 */
abstract class StandInTest extends ApiTest {

    @Value("${stubs.host}")
    private String stubsHost;

    /**
     * 替身存储中某集合的全部对象
     */
    protected JSONArray stored(String collection) {
        return JSONArray.parseArray(rest.getForObject(storeUrl(collection), String.class));
    }

    protected void store(String collection, Object item) {
        rest.postForObject(storeUrl(collection), item, String.class);
    }

    protected void clear(String collection) {
        rest.delete(storeUrl(collection));
    }

    /**
     * 集合中尚无该对象时才加入（账号、密钥等）
     */
    protected void ensure(String collection, Map<String, Object> item) {
        // An item counts as present when some stored object holds every key and value of item,
        // extra fields allowed; otherwise the item is posted.
        if (!stored(collection).toJavaList(JSONObject.class).stream().anyMatch(o -> o.entrySet().containsAll(item.entrySet()))) {
            store(collection, item);
        }
    }

    protected JSONObject find(String collection, String field, Object value) {
        // Returns the first object whose field equals value, or null if none matches. equals
        // compares types as well, so a number never matches its text form. value must not be null.
        return stored(collection).toJavaList(JSONObject.class).stream()
                .filter(o -> value.equals(o.get(field))).findFirst().orElse(null);
    }

    protected static int randomInt() {
        // Values from 100000 to 999999999 give codes and ids that are unlikely to collide with
        // rows from earlier runs.
        return ThreadLocalRandom.current().nextInt(100_000, 1_000_000_000);
    }

    private String storeUrl(String collection) {
        return "http://" + stubsHost + "/_store/" + collection;
    }
}
