/*
 * Sends GET and POST requests through HttpURLConnection and returns the response body as text,
 * letting I/O errors propagate. open creates the connection with its method, timeouts and optional
 * headers. The POST path then sets the content type and writes the body, and read then gets the
 * status, picks the normal or the error stream, decodes it and disconnects. The body has to be
 * written before read is called, because getResponseCode sends the request.
 */
package com.dranovia.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 基于 HttpURLConnection 的 HTTP 请求，网络异常向上抛出
 */
public class HttpSendUtil {

    private static final int TIMEOUT = 30000;

    private HttpSendUtil() {
    }

    public static String sendHttpGet(String url) throws IOException {
        HttpURLConnection connection = open(url, "GET", null);
        return read(connection, StandardCharsets.UTF_8);
    }

    /**
     * POST 请求体
     *
     * @param contentType 为空时按 application/json
     * @param charset     为空时按 UTF-8
     * @param headers     附加请求头，可为 null
     */
    public static String sendHttpPost(String url, String contentType, String charset, String body, Map<String, String> headers) throws IOException {
        // Charset.forName throws for an unknown name before any connection is opened.
        Charset cs = StringUtil.isBlank(charset) ? StandardCharsets.UTF_8 : Charset.forName(charset);
        HttpURLConnection connection = open(url, "POST", headers);
        connection.setDoOutput(true);
        // Example: a blank contentType and charset give "application/json;charset=UTF-8". This is
        // set after open, so it replaces any Content-Type passed in headers.
        connection.setRequestProperty("Content-Type", (StringUtil.isBlank(contentType) ? "application/json" : contentType) + ";charset=" + cs.name());
        try (OutputStream out = connection.getOutputStream()) {
            // A null body throws here, after the connection has been opened.
            out.write(body.getBytes(cs));
        }
        return read(connection, cs);
    }

    private static HttpURLConnection open(String url, String method, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        if (headers != null) {
            headers.forEach(connection::setRequestProperty);
        }
        return connection;
    }

    private static String read(HttpURLConnection connection, Charset charset) throws IOException {
        // getResponseCode sends the request and waits for the reply, bounded by the read timeout.
        int status = connection.getResponseCode();
        // A status of 400 or above reads the error stream, so error bodies come back as ordinary
        // text instead of an exception.
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            // getErrorStream can return null, for example when an error reply has no body; that
            // yields "".
            if (in == null) {
                return "";
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            return buffer.toString(charset);
        } finally {
            // Runs on every path, including when reading throws.
            connection.disconnect();
        }
    }
}
