/*
 * Logs in to an external HTTP service configured under the shhw properties and returns its token.
 * It sends the configured name and password as GET parameters to baseUrl plus loginUrl, then reads
 * Token from the JSON reply.
 */
package com.dranovia.service.impl;

import com.dranovia.service.IrrigationCtlShhwService;
import com.dranovia.util.HttpRequestUtil;
import com.dranovia.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * @project: dranovia
 * @description: 华维
 */
@Service
@Slf4j
public class IrrigationCtlShhwServiceImpl implements IrrigationCtlShhwService {


    @Value("${shhw.loginName}")
    private String loginName;
    @Value("${shhw.passWord}")
    private String  passWord;
    @Value("${shhw.baseUrl}")
    private String baseUrl;
    @Value("${shhw.loginUrl}")
    private String loginUrl;

    @Override
    public String login() {
        String token = "";
        String loginUrlStr = baseUrl + loginUrl;
        Map<String, Object> map = new HashMap<>();
        map.put("LoginNO", loginName);
        map.put("password", passWord);
        String result = HttpRequestUtil.newSendGet(loginUrlStr, map);
        // A blank reply and a parse failure both return "", so callers must treat an empty token
        // as a failed login.
        if (StringUtils.isBlank(result)) {
            log.error("上海华维登录接口返回为空");
            return token;
        }
        try {
            Map<String, Object> jsonToBean = JsonUtil.getJsonToBean(result, Map.class);
            // If the reply has no Token, toString throws, and the catch below turns that into the
            // same empty result.
            token = jsonToBean.get("Token").toString();
        } catch (Exception e) {
            log.error("获取上海华维的登录token异常：{}", e);
        }
        return token;
    }
}
