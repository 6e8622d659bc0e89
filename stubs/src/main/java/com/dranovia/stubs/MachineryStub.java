package com.dranovia.stubs;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 农机终端平台替身（stand-in）：账号取自集合 machinery.users {userName, password}，登录发放的 token
 * 记入 machinery.tokens 并在其他请求中校验；轨迹点 machinery.tracks、设备 machinery.devices、
 * 作业 machinery.works、作业明细 machinery.workDetails
 */
@RestController
@RequestMapping("/machinery")
public class MachineryStub {

    private final Store store;

    public MachineryStub(Store store) {
        this.store = store;
    }

    @PostMapping("/login")
    public Map<String, Object> login(@RequestBody Map<String, Object> body) {
        if (!store.contains("machinery.users", "userName", body.get("userName"), "password", body.get("password"))) {
            return Records.reply(1, "用户名或密码错误", null);
        }
        Map<String, Object> token = Collections.singletonMap("token", UUID.randomUUID().toString());
        store.add("machinery.tokens", token);
        return Records.reply(0, "成功", token);
    }

    @GetMapping("/track/list")
    public Map<String, Object> trackList(@RequestHeader(required = false) String token, @RequestParam String sn,
                                         @RequestParam(required = false) String startTime, @RequestParam(required = false) String endTime) {
        return answer(token, tracks(sn).stream().filter(item -> Records.within(item.get("msgtime"), startTime, endTime)).collect(Collectors.toList()));
    }

    /**
     * 实时轨迹：该设备最新的轨迹点
     */
    @GetMapping("/track/detail")
    public Map<String, Object> trackDetail(@RequestHeader(required = false) String token, @RequestParam String sn) {
        List<Map<String, Object>> list = tracks(sn);
        return answer(token, list.isEmpty() ? list : list.subList(list.size() - 1, list.size()));
    }

    @GetMapping("/device/list")
    public Map<String, Object> deviceList(@RequestHeader(required = false) String token,
                                          @RequestParam(required = false) Integer page, @RequestParam(required = false) Integer limit) {
        return answer(token, paged(store.list("machinery.devices"), page, limit));
    }

    @GetMapping("/device/detail")
    public Map<String, Object> deviceDetail(@RequestHeader(required = false) String token, @RequestParam String sn) {
        return answer(token, store.list("machinery.devices").stream().filter(item -> Records.eq(item, "sn", sn)).findFirst().orElse(null));
    }

    @GetMapping("/device/count")
    public Map<String, Object> deviceCount(@RequestHeader(required = false) String token) {
        List<Map<String, Object>> devices = store.list("machinery.devices");
        long online = devices.stream().filter(item -> "1".equals(String.valueOf(item.get("online")))).count();
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("total", devices.size());
        count.put("online", online);
        count.put("off", devices.size() - online);
        return answer(token, count);
    }

    @GetMapping("/work/list")
    public Map<String, Object> workList(@RequestHeader(required = false) String token, @RequestParam Map<String, String> params) {
        return answer(token, works("machinery.works", params));
    }

    @GetMapping("/work/detail")
    public Map<String, Object> workDetail(@RequestHeader(required = false) String token, @RequestParam Map<String, String> params) {
        return answer(token, works("machinery.workDetails", params));
    }

    /**
     * 该设备的轨迹点，按时间先后
     */
    private List<Map<String, Object>> tracks(String sn) {
        return store.list("machinery.tracks").stream().filter(item -> Records.eq(item, "sn", sn))
                .sorted(Comparator.comparing(item -> Records.time(item.get("msgtime")))).collect(Collectors.toList());
    }

    /**
     * 设备的作业中 begin_at 在时间范围内的，分页
     */
    private Map<String, Object> works(String collection, Map<String, String> params) {
        List<Map<String, Object>> list = store.list(collection).stream()
                .filter(item -> Records.eq(item, "sn", params.get("sn")) && Records.within(item.get("begin_at"), params.get("startTime"), params.get("endTime")))
                .collect(Collectors.toList());
        return paged(list, number(params.get("page")), number(params.get("limit")));
    }

    private static Map<String, Object> paged(List<Map<String, Object>> list, Integer page, Integer limit) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", Records.page(list, page, limit));
        data.put("total", list.size());
        return data;
    }

    private static Integer number(String value) {
        return Records.blank(value) ? null : Integer.valueOf(value);
    }

    /**
     * token 须为登录时发放的
     */
    private Map<String, Object> answer(String token, Object data) {
        return store.contains("machinery.tokens", "token", token) ? Records.reply(0, "成功", data) : Records.reply(401, "token无效", null);
    }
}
