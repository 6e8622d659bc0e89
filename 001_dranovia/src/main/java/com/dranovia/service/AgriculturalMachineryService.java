package com.dranovia.service;

import com.dranovia.bean.vo.AreaTotalVo;
import com.dranovia.bean.vo.FieldReportChartVo;
import com.dranovia.bean.vo.FieldVo;
import com.dranovia.bean.vo.TransplantChartVo;
import com.dranovia.bean.vo.WorkChartVo;
import com.dranovia.bean.vo.WorkTimeHistoryVo;

import java.util.List;

/**
 * All date and time arguments are plain strings, so callers must match the format the
 * implementation parses. Keep the spelling of queryFiledWorkByNow as written; rename it only
 * together with every implementation and caller.
 */
public interface AgriculturalMachineryService {

    /**
     * 作业进度
     *
     * @param companyId
     * @return
     */
    WorkChartVo queryWorkProgress(Integer companyId);

    /**
     * 移栽机历史数据
     *
     * @param companyId
     * @param fieldId
     * @param beginTime
     * @param endTime
     * @return
     */
    TransplantChartVo queryTransplantHistory(Integer companyId, String fieldId, String beginTime, String endTime);

    /**
     * 移栽机实时数据
     *
     * @param companyId
     * @param fieldId
     * @return
     */
    TransplantChartVo queryTransplantByNow(Integer companyId, String fieldId);

    /**
     * 作业时长
     *
     * @param companyId
     * @param fieldId
     * @return
     */
    List<WorkTimeHistoryVo> queryWorkTimeList(Integer companyId, String fieldId);

    /**
     * 作业面积/工作量完成情况（国科美）
     *
     * @param companyId
     * @param fieldId
     * @return
     */
    FieldReportChartVo queryFieldReport(Integer companyId, String fieldId);

    /**
     * 总体作业面积/计划作业面积（农科美）
     *
     * @param companyId
     * @return
     */
    AreaTotalVo queryAreaInfo(Integer companyId);

    /**
     * 作业面积实况（农科美）
     *
     * @param companyId
     * @return
     */
    List<FieldVo> queryFiledWorkByNow(Integer companyId);

}
