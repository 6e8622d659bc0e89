package com.dranovia.service;

import com.dranovia.bean.entity.UavRecord;
import com.dranovia.bean.vo.UavRecordAreaVo;
import com.dranovia.bean.vo.UavRecordVo;

import java.util.List;
import java.util.Map;

/**
 * listRecordByDate returns two nested string-keyed maps. queryAreaInfo takes an Integer company id,
 * while nutrientInfo takes a company id and two times as strings and returns a String.
 */
public interface UavRecordService {

    /**
     * 查询巡检主表树形结构
     *
     * @param companyId
     * @param dateFrom
     * @param dateTo
     * @return
     */

    Map<String, Map<String, UavRecordVo>> listRecordByDate(Integer companyId, String dateFrom, String dateTo);

    /**
     * 任务巡检管理树形结构点击出对应信息（面积和巡检区域）
     *
     * @param companyId
     * @return
     */

    UavRecordAreaVo queryAreaInfo(Integer companyId);

    /**
     * 长势诊断（评分
     *
     * @return
     */

    String nutrientInfo(String companyId, String startTime, String endTime);

    /**
     * 根据日志Id，模糊查询
     *
     * @param companyId
     * @param groupId
     * @return
     */

    List<UavRecord> listRecordByGroupId(Integer companyId, Integer groupId);

}
