package com.dranovia.stubs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 智慧农业阀门平台的替身（stand-in），路径前缀 /zhny。
 * 账号取自存储 zhny.users {userName, password}；签发的令牌记入 zhny.tokens；
 * 设备控制结果记入 zhny.valves {DevCode, FieldName, Value}。
 */
@RestController
@RequestMapping("/zhny")
public class ZhnyStub {

    private final Store store;

    public ZhnyStub(Store store) {
        this.store = store;
    }

    @PostMapping("/api/login")
    public Map<String, Object> login(@RequestBody Map<String, Object> body) {
        boolean known = store.list("zhny.users").stream().anyMatch(u ->
                Objects.equals(body.get("userName"), u.get("userName")) && Objects.equals(body.get("password"), u.get("password")));
        if (!known) {
            return answer(1, "用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> issued = new HashMap<>();
        issued.put("Token", token);
        issued.put("userName", body.get("userName"));
        store.add("zhny.tokens", issued);
        Map<String, Object> result = answer(0, "成功");
        result.put("Data", issued);
        return result;
    }

    @PostMapping("/api/devControl")
    public Map<String, Object> devControl(@RequestHeader(value = "authorization", required = false) String authorization,
                                          @RequestBody Map<String, Object> body) {
        boolean valid = authorization != null && store.list("zhny.tokens").stream()
                .anyMatch(t -> authorization.equals("Bearer " + t.get("Token")));
        if (!valid) {
            return answer(401, "未授权");
        }
        List<Map<String, Object>> valves = store.list("zhny.valves");
        Map<String, Object> valve = valves.stream()
                .filter(v -> Objects.equals(body.get("DevCode"), v.get("DevCode"))).findFirst().orElse(null);
        if (valve == null) {
            valve = new HashMap<>();
            valves.add(valve);
        }
        valve.putAll(body);
        return answer(0, "成功");
    }

    private static Map<String, Object> answer(int code, String message) {
        Map<String, Object> result = new HashMap<>();
        result.put("Code", code);
        result.put("Message", message);
        return result;
    }
}
