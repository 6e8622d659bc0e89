package com.dranovia.stubs;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 替身程序（stand-in）的公用筛选：农事与农机各平台替身按字段、时间范围、分页筛选存储中的对象
 */
final class Records {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Records() {
    }

    /**
     * 字段按文本等于 value；value 为空时不筛选
     */
    static boolean eq(Map<String, Object> item, String field, Object value) {
        return blank(value) || String.valueOf(value).equals(String.valueOf(item.get(field)));
    }

    /**
     * 时间文本 yyyy-MM-dd HH:mm:ss；毫秒时间戳按东八区换算
     */
    static String time(Object value) {
        String text = String.valueOf(value);
        return text.matches("\\d+") ? TIME.format(Instant.ofEpochMilli(Long.parseLong(text)).atOffset(ZoneOffset.ofHours(8))) : text;
    }

    /**
     * 时间在 [start, end] 内，边界为空时不限
     */
    static boolean within(Object value, String start, String end) {
        String t = time(value);
        return value != null && (blank(start) || t.compareTo(start) >= 0) && (blank(end) || t.compareTo(end) <= 0);
    }

    /**
     * 第 page 页（从 1 起），每页 limit 条；未给出时不分页
     */
    static <T> List<T> page(List<T> list, Integer page, Integer limit) {
        if (page == null || limit == null) {
            return list;
        }
        int from = Math.min(list.size(), Math.max(0, (page - 1) * limit));
        return list.subList(from, Math.min(list.size(), from + limit));
    }

    static boolean blank(Object value) {
        return value == null || String.valueOf(value).isEmpty();
    }

    /**
     * 农机、定位、设备平台的统一返回 {code, msg, data}
     */
    static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("data", data);
        return map;
    }

    /**
     * 农事平台与数据部的统一返回 {resCode, resData}
     */
    static Map<String, Object> res(Object resData) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("resCode", 0);
        map.put("resData", resData);
        return map;
    }
}
