package com.dranovia.stubs;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 农事平台轨迹 ES 替身（stand-in）：推送的轨迹点存入集合 farm_es.traces，
 * 按设备号 m 与时间 t（秒）范围查询
 */
@RestController
@RequestMapping("/farm_es")
public class FarmEsStub {

    private final Store store;

    public FarmEsStub(Store store) {
        this.store = store;
    }

    @PostMapping("/gps/machineTrace")
    public Map<String, Object> machineTrace(@RequestBody List<Map<String, Object>> body) {
        body.forEach(item -> store.add("farm_es.traces", item));
        return Records.res(body.size());
    }

    @GetMapping("/gps/trace/{machineNo}")
    public Map<String, Object> trace(@PathVariable String machineNo, @RequestParam long startTime, @RequestParam long endTime) {
        List<Map<String, Object>> list = store.list("farm_es.traces").stream()
                .filter(item -> Records.eq(item, "m", machineNo) && item.get("t") instanceof Number
                        && ((Number) item.get("t")).longValue() >= startTime && ((Number) item.get("t")).longValue() <= endTime)
                .collect(Collectors.toList());
        return Records.res(Collections.singletonMap("list", list));
    }
}
