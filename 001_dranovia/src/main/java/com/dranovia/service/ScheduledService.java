package com.dranovia.service;

import com.dranovia.base.vo.ActionResult;

/**
 * 定时任务实现
 *
 */
public interface ScheduledService {

    /**
     * 时刻轨迹测试
     *
     * @param seconds
     */
    ActionResult insertTrackInfoByTest(Integer seconds);

    /**
     * 按秒作业参数处理
     *
     * @param startTime
     * @return
     */
    ActionResult insertTransplantBySecond(String startTime);

    /**
     * 国科美定时查询历史数据转轨迹
     *
     * @param startTime
     * @param endTime
     */
    ActionResult insertAddressAll(String startTime, String endTime,String code);

    /**
     * 中移凌云查询作业数据转轨迹
     *
     * @param startTime
     * @param endTime
     */
    ActionResult queryTransplantByEs(String startTime, String endTime,String code);

    /**
     * 农科美数据插入定时
     *
     * @param startTime
     */
    ActionResult insertTransplantByKEM(String startTime,String endTime);

    /**
     * 农科美定时查询历史数据转轨迹
     *
     * @param startTime
     * @return
     */
    ActionResult createTransplantByKEM(String startTime);

    /**
     * 中移凌云查询定时查询当天数据转轨迹
     *
     * @param startTime
     */
    ActionResult createTransplantByZYNJ(String startTime);


}
