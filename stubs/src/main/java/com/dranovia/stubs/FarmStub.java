package com.dranovia.stubs;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 农事平台替身（stand-in）：生育期的灾害信息取自集合 farm.disasters，按 growthPeriodId 筛选
 */
@RestController
@RequestMapping("/farm")
public class FarmStub {

    private final Store store;

    public FarmStub(Store store) {
        this.store = store;
    }

    @PostMapping("/fieldBI/queryCropPeridRelation")
    public Map<String, Object> cropPeriodRelation(@RequestBody Map<String, Object> body) {
        List<Map<String, Object>> list = store.list("farm.disasters").stream()
                .filter(item -> Records.eq(item, "growthPeriodId", body.get("growthPeriodId")))
                .collect(Collectors.toList());
        return Records.res(Collections.singletonMap("disInsPesRVOS", list));
    }
}
