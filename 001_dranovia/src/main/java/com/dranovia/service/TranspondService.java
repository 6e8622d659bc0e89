/*
 * Forwarding contract: one key-to-JSON call and one parameter-map-to-string call.
 */
package com.dranovia.service;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 转发
 *
 */
public interface TranspondService {

    JSONObject transpond(String key);

    String getData(Map<String, String> params);

}
