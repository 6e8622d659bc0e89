/*
 * Serves the operation log screen under /api/operateLog. One handler returns the users for the
 * filter dropdown, the other a filtered, paged log list. Both delegate to OperateLogService and
 * wrap its result in an ActionResult.
 */
package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.base.vo.PageListVO;
import com.dranovia.bean.ca.OperateLogCase;
import com.dranovia.bean.vo.OperateLogUserVo;
import com.dranovia.bean.vo.OperateLogVo;
import com.dranovia.service.OperateLogService;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/operateLog")
@AllArgsConstructor
public class OperateLogController {

    private final OperateLogService operateLogService;

    /**
     * 查询操作用户下拉框
     */
    @GetMapping("/userSelect")
    public ActionResult<List<OperateLogUserVo>> userSelect() {
        // This handler takes no parameters, so the user list is not scoped by a company id here.
        List<OperateLogUserVo> operateLogUserVos = operateLogService.userSelect();
        return ActionResult.success(operateLogUserVos);
    }

    /**
     * 操作日志列表
     *
     * @param operateLogCase    日志条件信息
     * @return                  操作日志
     */
    @GetMapping("/selectOperateLogList")
    public ActionResult<PageListVO<OperateLogVo>> selectOperateLogList(OperateLogCase operateLogCase) {
        // Paging happens inside the service, which returns the finished PageListVO. Unlike
        // planList in the irrigation controller, this handler builds no pagination itself.
        PageListVO<OperateLogVo> operateLogList = operateLogService.selectOperateLogList(operateLogCase);
        return ActionResult.success(operateLogList);

    }


}
