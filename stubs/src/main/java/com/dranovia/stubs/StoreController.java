package com.dranovia.stubs;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 替身程序的存储接口（stand-in）：测试和使用者用它填充、查看、清空各平台的数据。
 * POST /_store/{集合} 追加一个对象或一个数组中的全部对象；GET 查看；DELETE 清空。
 */
@RestController
public class StoreController {

    private final Store store;

    public StoreController(Store store) {
        this.store = store;
    }

    @GetMapping("/_store")
    public List<String> names() {
        return store.names();
    }

    @GetMapping("/_store/{name}")
    public List<Map<String, Object>> list(@PathVariable String name) {
        return store.list(name);
    }

    @SuppressWarnings("unchecked")
    @PostMapping("/_store/{name}")
    public List<Map<String, Object>> add(@PathVariable String name, @RequestBody Object body) {
        if (body instanceof List) {
            ((List<Map<String, Object>>) body).forEach(item -> store.add(name, item));
        } else {
            store.add(name, (Map<String, Object>) body);
        }
        return store.list(name);
    }

    @DeleteMapping("/_store/{name}")
    public void clear(@PathVariable String name) {
        store.clear(name);
    }
}
