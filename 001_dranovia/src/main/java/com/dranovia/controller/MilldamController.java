/*
 * Returns one dam looked up by its code under /api/milldam, delegating to MilldamService and
 * wrapping the result in an ActionResult.
 */
package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.bean.dto.MilldamDto;
import com.dranovia.service.MilldamService;

import lombok.AllArgsConstructor;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 水坝控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/api/milldam")
public class MilldamController {
    private final MilldamService milldamService;

    /**
     * 根据编号获取水坝
     *
     * @param code 编号
     * @return 水坝
     */
    @GetMapping("/{code}")
    public ActionResult<MilldamDto> selectById(@PathVariable(value = "code") String code) {
        // The code path segment is passed unchanged to the service's selectById.
        return ActionResult.success(milldamService.selectById(code));
    }
}
