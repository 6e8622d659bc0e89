package com.dranovia.stubs;

import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 卡尔曼定位平台替身（stand-in）：定位点取自集合 kem.positions，按 uuid 与 ts 时间范围筛选
 */
@RestController
@RequestMapping("/kem")
public class KemStub {

    private final Store store;

    public KemStub(Store store) {
        this.store = store;
    }

    @GetMapping("/position/list")
    public Map<String, Object> positions(@RequestParam String uuid, @RequestParam(required = false) String startTime,
                                         @RequestParam(required = false) String endTime) {
        return Records.reply(0, "成功", store.list("kem.positions").stream()
                .filter(item -> Records.eq(item, "uuid", uuid) && Records.within(item.get("ts"), startTime, endTime))
                .collect(Collectors.toList()));
    }
}
