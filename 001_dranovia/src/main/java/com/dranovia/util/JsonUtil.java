/*
 * Converts objects with fastjson by passing them through JSON text. A String is parsed as is;
 * anything else is serialized first, so a map or another bean can be turned into the target class
 * or a list of it.
 */
package com.dranovia.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON 转换（fastjson）
 */
public class JsonUtil {

    private JsonUtil() {
    }

    /**
     * 字符串按 JSON 解析，其他对象先序列化再解析
     */
    public static <T> T getJsonToBean(Object src, Class<T> clazz) {
        return JSON.parseObject(toJsonString(src), clazz);
    }

    public static <T> List<T> getJsonToList(Object src, Class<T> clazz) {
        return JSON.parseArray(toJsonString(src), clazz);
    }

    private static String toJsonString(Object src) {
        // A String is not re-serialized; serializing it would quote it and make it parse as a JSON
        // string instead of an object.
        return src instanceof String ? (String) src : JSON.toJSONString(src);
    }
}
