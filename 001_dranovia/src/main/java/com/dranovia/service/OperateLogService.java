package com.dranovia.service;

import com.dranovia.base.vo.PageListVO;
import com.dranovia.bean.ca.OperateLogCase;
import com.dranovia.bean.vo.OperateLogUserVo;
import com.dranovia.bean.vo.OperateLogVo;

import java.util.List;

/**
 * 操作日志表
 *
 */
public interface OperateLogService {

    /**
     *
     * 根据用户id查询用户名
     */
     List<OperateLogUserVo> userSelect();


    /**
     * 查询系统操作记录
     */
    PageListVO<OperateLogVo> selectOperateLogList(OperateLogCase condition);
}
