/*
 * Sends GET and POST requests with Hutool and returns the response body as text. The public
 * methods only build the request (query parameters, a JSON body or form fields) and hand it to
 * execute. execute adds one optional header, applies the timeout, and turns any exception into an
 * empty string after logging it.
 */
package com.dranovia.util;

import cn.hutool.http.HttpRequest;
import com.alibaba.fastjson.JSON;
import lombok.extern.slf4j.Slf4j;

import java.util.Map;

/**
 * HTTP 请求，返回响应体文本；请求失败时返回空字符串
 */
@Slf4j
public class HttpRequestUtil {

    /**
     * Milliseconds, applied by execute to every request.
     */
    private static final int TIMEOUT = 30000;

    private HttpRequestUtil() {
    }

    /**
     * GET，参数作为查询参数
     */
    public static String newSendGet(String url, Map<String, Object> params) {
        return newSendGet(url, params, null, null);
    }

    public static String newSendGet(String url, Map<String, Object> params, String headerName, String headerValue) {
        return execute(HttpRequest.get(url).form(params), headerName, headerValue);
    }

    /**
     * POST，参数作为 JSON 请求体
     */
    public static String newSendPost(String url, Map<String, Object> params) {
        return newSendPost(url, params, null, null);
    }

    public static String newSendPost(String url, Map<String, Object> params, String headerName, String headerValue) {
        return execute(HttpRequest.post(url).body(JSON.toJSONString(params), "application/json;charset=UTF-8"), headerName, headerValue);
    }

    /**
     * POST，参数作为表单参数
     */
    public static String newSendPostParam(String url, Map<String, Object> params, String headerName, String headerValue) {
        return execute(HttpRequest.post(url).form(params), headerName, headerValue);
    }

    private static String execute(HttpRequest request, String headerName, String headerValue) {
        // A null or blank header name skips the header; this is how the overloads without a header
        // pass null, null.
        if (StringUtil.isNotBlank(headerName)) {
            request.header(headerName, headerValue);
        }
        try {
            // Any exception, including a timeout, is caught and logged with the URL, and "" is
            // returned, so callers see "" for a failed request.
            return request.timeout(TIMEOUT).execute().body();
        } catch (Exception e) {
            log.error("请求{}失败：{}", request.getUrl(), e.getMessage());
            return "";
        }
    }
}
