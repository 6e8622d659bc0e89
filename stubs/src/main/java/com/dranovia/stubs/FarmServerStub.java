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
 * 农事服务器替身（stand-in）：模块记录取自集合 farm_server.records，按 companyId、moduleKey 筛选，按 case 分页
 */
@RestController
@RequestMapping("/farm_server")
public class FarmServerStub {

    private final Store store;

    public FarmServerStub(Store store) {
        this.store = store;
    }

    @SuppressWarnings("unchecked")
    @PostMapping("/view/temp/querySystemData")
    public Map<String, Object> querySystemData(@RequestBody Map<String, Object> body) {
        Map<String, Object> paging = (Map<String, Object>) body.getOrDefault("case", Collections.emptyMap());
        List<Map<String, Object>> list = store.list("farm_server.records").stream()
                .filter(item -> Records.eq(item, "companyId", body.get("companyId")) && Records.eq(item, "moduleKey", body.get("moduleKey")))
                .collect(Collectors.toList());
        return Records.res(Collections.singletonMap("data",
                Records.page(list, (Integer) paging.get("pageNo"), (Integer) paging.get("pageSize"))));
    }
}
