package com.dranovia.stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

/**
 * 替身程序的存储（stand-in）：按集合名保存 JSON 对象，保存在内存中
 */
@Component
public class Store {

    private final Map<String, List<Map<String, Object>>> collections = new ConcurrentHashMap<>();

    /**
     * 集合中的全部对象，集合不存在时创建空集合
     */
    public List<Map<String, Object>> list(String name) {
        return collections.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    public void add(String name, Map<String, Object> item) {
        list(name).add(item);
    }

    public void clear(String name) {
        list(name).clear();
    }

    public List<String> names() {
        return new ArrayList<>(collections.keySet());
    }
}
