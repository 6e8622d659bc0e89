package com.dranovia.stubs;

import java.util.HashMap;
import java.util.Map;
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
        if (!store.contains("zhny.users", "userName", body.get("userName"), "password", body.get("password"))) {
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
        if (authorization == null || !store.contains("zhny.tokens", "Token", authorization.replaceFirst("^Bearer ", ""))) {
            return answer(401, "未授权");
        }
        store.upsert("zhny.valves", "DevCode", body.get("DevCode")).putAll(body);
        return answer(0, "成功");
    }

    private static Map<String, Object> answer(int code, String message) {
        Map<String, Object> result = new HashMap<>();
        result.put("Code", code);
        result.put("Message", message);
        return result;
    }
}
