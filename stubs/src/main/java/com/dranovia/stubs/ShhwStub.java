package com.dranovia.stubs;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 上海华维灌溉控制平台的替身（stand-in），路径前缀 /shhw。
 * 账号取自存储 shhw.users {LoginNO, password}；签发的令牌记入 shhw.tokens；
 * 传感器读数取自 shhw.sensors {IE_ID, IE_Realtime_Data}；开关状态记入 shhw.switches {ieid, flag, uname}。
 */
@RestController
@RequestMapping("/shhw")
public class ShhwStub {

    private final Store store;

    public ShhwStub(Store store) {
        this.store = store;
    }

    @GetMapping("/login")
    public Map<String, Object> login(@RequestParam("LoginNO") String loginNo, @RequestParam String password) {
        Map<String, Object> result = new HashMap<>();
        if (!store.contains("shhw.users", "LoginNO", loginNo, "password", password)) {
            result.put("Message", "用户名或密码错误");
            return result;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> issued = new HashMap<>();
        issued.put("Token", token);
        issued.put("LoginNO", loginNo);
        store.add("shhw.tokens", issued);
        result.put("Token", token);
        return result;
    }

    @GetMapping("/sensorList")
    public Map<String, Object> sensorList(@RequestHeader(value = "Token", required = false) String token) {
        Map<String, Object> result = answer(token);
        if (result.get("Code").equals(200)) {
            result.put("Data", store.list("shhw.sensors"));
        }
        return result;
    }

    @PostMapping("/switch")
    public Map<String, Object> switchCtl(@RequestHeader(value = "Token", required = false) String token,
                                         @RequestParam String ieid, @RequestParam String flag, @RequestParam String uname) {
        Map<String, Object> result = answer(token);
        if (result.get("Code").equals(200)) {
            Map<String, Object> state = store.upsert("shhw.switches", "ieid", ieid);
            state.put("flag", flag);
            state.put("uname", uname);
        }
        return result;
    }

    /**
     * 令牌有效时 Code 为 200，否则为 401
     */
    private Map<String, Object> answer(String token) {
        Map<String, Object> result = new HashMap<>();
        boolean valid = store.contains("shhw.tokens", "Token", token);
        result.put("Code", valid ? 200 : 401);
        result.put("Message", valid ? "成功" : "Token无效");
        return result;
    }
}
