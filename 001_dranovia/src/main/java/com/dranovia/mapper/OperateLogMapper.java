package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.entity.OperateLogEntity;
import com.dranovia.bean.vo.OperateLogUserVo;
import com.dranovia.bean.vo.OperateLogVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 手动操作日志 Mapper 接口
 * </p>
 */
public interface OperateLogMapper extends BaseMapper<OperateLogEntity> {
    //用户列表
    List<OperateLogUserVo> userSelect();

    /**
     * 日志列表
     *
     * @param pageIndex
     * @param pageSize
     * @param companyId
     * @param operateLogDate
     * @param userId
     * @return
     */
    List<OperateLogVo> selectOperateLogList(@Param("pageIndex") Integer pageIndex, @Param("pageSize") Integer pageSize, @Param("companyId") String companyId, @Param("operateLogDate") String operateLogDate, @Param("userId") String userId);

    /**
     * 记录数
     *
     * @param companyId
     * @param operateLogDate
     * @param userId
     * @return
     */
    Integer countOperateLogList(@Param("companyId") String companyId, @Param("operateLogDate") String operateLogDate, @Param("userId") String userId);
}
