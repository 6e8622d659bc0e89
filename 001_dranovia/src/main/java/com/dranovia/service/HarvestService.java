package com.dranovia.service;

import com.dranovia.bean.vo.FieldInfoVo;
import com.dranovia.bean.vo.HarvestProgressVo;
import com.dranovia.bean.vo.HasHarvestProgressVo;
import com.dranovia.bean.vo.ProcessingMonitorVo;

import java.util.List;

/**
 * getHarvestProgress, getProcessingMonitor and getStatistics take no arguments, so their scope
 * comes from the implementation. The other queries take a group id, or a group id and a batch
 * number, as strings.
 */
public interface HarvestService {

        /**
         * 收获完成率
         *
         * @return
         */
        List<HarvestProgressVo> getHarvestProgress();

        /**
         * 测产结果
         *
         * @return
         */
        List<HarvestProgressVo> getHarvestStatistics(String groupId);

        /**
         * 根据时间获取收获速度
         *
         * @return
         */
        List<HasHarvestProgressVo> getHasHarvestByTime(String groupId, String batchNum);


        /**
         * 处理监测
         *
         * @return
         */
        ProcessingMonitorVo getProcessingMonitor();

        /**
         * 收获监测统计总量
         *
         * @return
         */
        HarvestProgressVo getStatistics();

        /**
         * 获取田块的详细信息
         *
         * @return
         */
        List<FieldInfoVo> getFieldInfo(String groupId);

}
