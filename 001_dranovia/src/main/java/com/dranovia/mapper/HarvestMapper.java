/*
 * Reads harvest progress, harvested area, daily machinery statistics and field, stock and
 * processing figures. Most methods take no parameters, and the rest filter by a group id string,
 * one also by a batch number.
 */
package com.dranovia.mapper;

import com.dranovia.bean.vo.FieldInfoVo;
import com.dranovia.bean.vo.HarvestProgressVo;
import com.dranovia.bean.vo.HasHarvestProgressVo;
import com.dranovia.bean.vo.ProcessingVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface HarvestMapper {
    /**
     * 获取收获进度数据
     * @return
     */
    List<HarvestProgressVo> getHarvestProgress();

    /**
     * 获取已收面积数据
     * @return
     */
    List<HarvestProgressVo> getHasHarvest();

    /**
     * 获取农机当天统计数据
     * @return
     */
    List<HarvestProgressVo> getHarvestStatistics(@Param("groupId") String groupId);

    /**
     * 获取农机当天统计数据
     * @return
     */
    List<HarvestProgressVo> getHasHarvestStatistics(String groupId);

    /**
     * 获取已收面积详情
     * @return
     */
    List<HasHarvestProgressVo> getHasHarvestByTime(@Param("groupId") String groupId, @Param("batchNum") String batchNum);

    /**
     * 查询在田，在库，加工的总展示数据
     * @return
     */
    ProcessingVo queryProcess();

    /**
     * 查询在库面积
     * @return
     */
    List<ProcessingVo> queryLibrary();

    /**
     * 查询在田面积
     * @return
     */
    List<ProcessingVo> queryStock();

    /**
     * 查询当天收获的面积
     * @return
     */
    String getTodayHarvest();

    /**
     * 农机统计数据接口
     * @return
     */
    HarvestProgressVo getStatistics();

    /**
     * 收获进度接口
     * @return
     */
    HarvestProgressVo getHarvest();

    /**
     * 根据场地id查询农机信息
     * @param groupId
     * @return
     */
    List<FieldInfoVo> getFieldInfo(String groupId);

    /**
     * 根据id查询收获面积
     * @param groupId
     * @return
     */
    List<FieldInfoVo> getHarvestByGroupId(String groupId);
}
