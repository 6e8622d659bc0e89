package com.dranovia.service;

import com.dranovia.bean.entity.UavRecord;
import com.dranovia.bean.vo.UavRecordAreaVo;
import com.dranovia.bean.vo.UavRecordVo;

import java.util.List;
import java.util.Map;

/**
 * listRecordByDate returns two nested string-keyed maps. queryAreaInfo takes an Integer id, while
 * nutrientInfo takes two dates and a code as strings and returns a String.
 */
public interface UavRecordService {

    /**
     * 查询巡检主表树形结构
     *
     * @param page
     * @param startTime
     * @param endTime
     * @return
     */

    Map<String, Map<String, UavRecordVo>> listRecordByDate(Integer page, String startTime, String endTime);

    /**
     * 任务巡检管理树形结构点击出对应信息（面积和巡检区域）
     *
     * @param id
     * @return
     */

    UavRecordAreaVo queryAreaInfo(Integer id);

    /**
     * 长势诊断（评分
     *
     * @return
     */

    String nutrientInfo(String date, String date2, String code);

    /**
     * 根据日志Id，模糊查询
     *
     * @param p
     * @param pageSize
     * @return
     */

    List<UavRecord> listRecordByGroupId(Integer p, Integer pageSize);

}
