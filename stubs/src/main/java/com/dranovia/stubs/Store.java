package com.dranovia.stubs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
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

    /**
     * 集合中各字段与给定值都相等的第一个对象，字段名与值成对给出；没有时为 null
     */
    public Map<String, Object> find(String name, Object... fieldValues) {
        return list(name).stream().filter(item -> {
            for (int i = 0; i < fieldValues.length; i += 2) {
                if (!Objects.equals(item.get(fieldValues[i]), fieldValues[i + 1])) {
                    return false;
                }
            }
            return true;
        }).findFirst().orElse(null);
    }

    public boolean contains(String name, Object... fieldValues) {
        return find(name, fieldValues) != null;
    }

    /**
     * 按字段取对象，没有时新建并加入集合
     */
    public Map<String, Object> upsert(String name, String field, Object value) {
        Map<String, Object> item = find(name, field, value);
        if (item == null) {
            item = new LinkedHashMap<>();
            item.put(field, value);
            add(name, item);
        }
        return item;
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
