package com.dranovia.stubs;

import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 数据部接口替身（stand-in）：/data/json 按 key 取集合 data.json 中的对象；
 * /data/api/** 返回集合 data.api 中 path 等于子路径、且与各查询参数相等的对象
 */
@RestController
@RequestMapping("/data")
public class DataDepartmentStub {

    private final Store store;

    public DataDepartmentStub(Store store) {
        this.store = store;
    }

    @GetMapping("/json")
    public Map<String, Object> json(@RequestParam String key) {
        return Records.res(store.list("data.json").stream().filter(item -> Records.eq(item, "key", key)).findFirst().orElse(null));
    }

    @GetMapping("/api/**")
    public Map<String, Object> api(HttpServletRequest request, @RequestParam Map<String, String> params) {
        String path = request.getRequestURI().substring("/data/api".length());
        return Records.res(store.list("data.api").stream()
                .filter(item -> Records.eq(item, "path", path)
                        && params.entrySet().stream().allMatch(e -> Records.eq(item, e.getKey(), e.getValue())))
                .collect(Collectors.toList()));
    }
}
