package com.dranovia.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.dranovia.service.TranspondService;
import com.dranovia.util.HttpRequestUtil;
import com.dranovia.util.JsonUtil;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 转发功能的相关操作
 */
@Service
public class TranspondServiceImpl implements TranspondService {


    @Value("${dataDepartment.jsonUrl}")
    private String jsonUrl;

    @Value("${dataDepartment.url}")
    private String url;

    /**
     * Sends key as a query parameter to jsonUrl and returns the resData part of the reply as a
     * JSON object.
     */
    @Override
    public JSONObject transpond(String key) {
        Map<String, Object> map = new HashMap<>();
        map.put("key", key);
        String result = HttpRequestUtil.newSendGet(jsonUrl, map);
        //将返回结果解析为Map
        Map<String, Object> jsonToBean = JsonUtil.getJsonToBean(result, Map.class);
        //将resData数据转换为JSON对象
        return JsonUtil.getJsonToBean(jsonToBean.get("resData"), JSONObject.class);
    }

    /**
     * This removes "url" from the caller's map. Every other entry is sent as a query parameter.
     */
    @Override
    public String getData(Map<String, String> info) {
        //在map中拿到url用于拼接，url存于map【在map将url删除】
        String requestUrl = info.get("url");
        // Must happen before the send, because transformValues gives a live view of info and a
        // remaining "url" entry would be sent as a parameter.
        info.remove("url");
        Map<String, Object> newMap = Maps.transformValues(info, value -> value);
        String result = HttpRequestUtil.newSendGet(resolveRequestUrl(requestUrl), newMap);
        // 将返回字符串解析为JSON对象
        JSONObject jsonObject = JSONObject.parseObject(result, JSONObject.class);
        // 取出resData字段
        return jsonObject.getString("resData");
    }

    /**
     * The result must keep the configured scheme and authority, and its normalized path must be
     * the base path or lie below it. A "../" that climbs above the base, or into a sibling path
     * such as "/apiX" beside "/api", is rejected. The string returned is the joined target, not
     * the normalized one.
     */
    private String resolveRequestUrl(String requestUrl) {
        String target = url + requestUrl;
        URI base = URI.create(url).normalize();
        URI resolved = URI.create(target).normalize();
        String basePath = base.getRawPath() == null ? "" : base.getRawPath();
        String resolvedPath = resolved.getRawPath() == null ? "" : resolved.getRawPath();
        if (resolved.getScheme() == null
                || !resolved.getScheme().equalsIgnoreCase(base.getScheme())
                || !Objects.equals(base.getRawAuthority(), resolved.getRawAuthority())
                || !(resolvedPath.equals(basePath) || resolvedPath.startsWith(StringUtils.appendIfMissing(basePath, "/")))) {
            throw new IllegalArgumentException("url");
        }
        return target;
    }
}
