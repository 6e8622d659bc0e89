/*
 * Forwards remote data requests under /api, through a GET by key and a POST with a map of strings
 * as the body. Both handlers delegate to TranspondService and attach its result to an SU000
 * success message.
 */
package com.dranovia.controller;

import com.alibaba.fastjson.JSONObject;
import com.dranovia.base.vo.ActionResult;
import com.dranovia.base.vo.MsgCode;
import com.dranovia.service.TranspondService;

import java.util.Map;

import lombok.AllArgsConstructor;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 数据转发 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/api")
@Validated
@AllArgsConstructor
public class TranspondController {

    private final TranspondService transpondService;

    /**
     * 远程调用
     *
     * @param key http的key
     */
    @GetMapping("/transpond")
    public ActionResult<JSONObject> transpond(@RequestParam("key") String key) {

        // key is required and is passed on unchanged. The service's JSONObject result becomes the
        // response data.
        return ActionResult.success(MsgCode.SU000.get(),transpondService.transpond(key));
    }


    /**
     * 远程调用
     * @param info 请求参数
     */
    @PostMapping("/getData")
    public ActionResult<String> getData(@RequestBody Map<String, String> info) {

        // The whole body map goes to getData, and its string result is sent back as the response
        // data.
        return ActionResult.success(MsgCode.SU000.get(),transpondService.getData(info));
    }

}
