/*
 * Serves the operation log screen: it lists the users who appear in the log and returns one page
 * of log rows filtered by company, date and user. The page rows and the total count come from two
 * separate mapper queries built on the same filters.
 */
package com.dranovia.service.impl;

import com.dranovia.base.vo.PageListVO;
import com.dranovia.base.vo.PaginationVO;
import com.dranovia.bean.ca.OperateLogCase;
import com.dranovia.bean.vo.OperateLogUserVo;
import com.dranovia.bean.vo.OperateLogVo;
import com.dranovia.mapper.OperateLogMapper;
import com.dranovia.service.OperateLogService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 操作日志
 **/
@Service
public class OperateLogServiceImpl implements OperateLogService {

    private final OperateLogMapper operateLogMapper;

    /**
     * meth:查询操作者信息
     * @return
     */

    @Override
    public List<OperateLogUserVo> userSelect() {
        // Passes the mapper's result through unchanged.
        return operateLogMapper.userSelect();
    }


    /**
     * meth:根据操作时间与操作人查询日志数据
     * @param operateLogCase
     * @return
     */
    @Override
    public PageListVO<OperateLogVo> selectOperateLogList(OperateLogCase operateLogCase) {
        //如果当前页没传，设置当前页未1
        if (operateLogCase.getCurrentPage() == null) {
            operateLogCase.setCurrentPage(1);
        }
        ///如果每页显示多少条没传，设置每页显示20条
        if (operateLogCase.getPageSize() == null) {
            operateLogCase.setPageSize(20);
        }

        // The offset counts skipped rows. Example: page 3 with size 20 gives (3 - 1) * 20 = 40,
        // and the default page 1 gives 0.
        Integer pageIndex = (operateLogCase.getCurrentPage() - 1) * operateLogCase.getPageSize();


        PageListVO<OperateLogVo> pageListVO = new PageListVO<>();

        PaginationVO pagination = new PaginationVO();

        List<OperateLogVo> list = operateLogMapper.selectOperateLogList(pageIndex, operateLogCase.getPageSize(), operateLogCase.getCompanyId(), operateLogCase.getOperateLogDate(), operateLogCase.getUserId());
        // The count uses the same three filters without paging, so the total covers every matching
        // row, not just this page.
        Integer count = operateLogMapper.countOperateLogList(operateLogCase.getCompanyId(), operateLogCase.getOperateLogDate(), operateLogCase.getUserId());
        // The page values echoed back are the ones after the defaults were applied.
        pagination.setCurrentPage(operateLogCase.getCurrentPage().longValue());
        pagination.setPageSize(operateLogCase.getPageSize().longValue());
        pagination.setTotal(count);

        pageListVO.setList(list);
        pageListVO.setPagination(pagination);
        return pageListVO;
    }

    public OperateLogServiceImpl(final OperateLogMapper operateLogMapper) {
        this.operateLogMapper = operateLogMapper;
    }
}
