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
     * @param id
     * @return
     */
    WorkChartVo queryWorkProgress(Integer id);

    /**
     * 移栽机历史数据
     *
     * @param index
     * @param startTime
     * @param endTime
     * @param code
     * @return
     */
    TransplantChartVo queryTransplantHistory(Integer index, String startTime, String endTime, String code);

    /**
     * 移栽机实时数据
     *
     * @param index
     * @param code
     * @return
     */
    TransplantChartVo queryTransplantByNow(Integer index, String code);

    /**
     * 作业时长
     *
     * @param index
     * @param date
     * @return
     */
    List<WorkTimeHistoryVo> queryWorkTimeList(Integer index, String date);

    /**
     * 作业面积/工作量完成情况（国科美）
     *
     * @param index
     * @param date
     * @return
     */
    FieldReportChartVo queryFieldReport(Integer index, String date);

    /**
     * 总体作业面积/计划作业面积（农科美）
     *
     * @param index
     * @return
     */
    AreaTotalVo queryAreaInfo(Integer index);

    /**
     * 作业面积实况（农科美）
     *
     * @param index
     * @return
     */
    List<FieldVo> queryFiledWorkByNow(Integer index);

}
