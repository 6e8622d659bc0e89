/*
 * Forwards a request to a URL and returns the body unchanged. GET is sent when the method says so;
 * otherwise it is a JSON POST in UTF-8 with no extra headers. I/O errors are rethrown unchecked.
 */
package com.dranovia.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;

/**
 * 转发 JSON 请求，原样返回响应体
 */
public class HttpUtil {

    private HttpUtil() {
    }

    public static String httpRequest(String url, String method, String body) {
        try {
            // Any method other than GET (case ignored), including null, is sent as POST. The blank
            // type and charset select the JSON and UTF-8 defaults.
            return "GET".equalsIgnoreCase(method) ? HttpSendUtil.sendHttpGet(url)
                    : HttpSendUtil.sendHttpPost(url, "", "", body, Collections.emptyMap());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
