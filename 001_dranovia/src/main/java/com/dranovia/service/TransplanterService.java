package com.dranovia.service;

import com.dranovia.base.vo.PageListVO;
import com.dranovia.bean.entity.TrackInfoHistoryEntity;
import com.dranovia.bean.vo.AddressKrmVo;
import com.dranovia.bean.vo.DeviceCountVo;
import com.dranovia.bean.vo.DeviceInfoVo;
import com.dranovia.bean.vo.TrackInfoCreateVo;
import com.dranovia.bean.vo.TrackInfoVo;
import com.dranovia.bean.vo.WorkInfoVo;
import com.dranovia.bean.vo.WorkQueryVo;

import java.util.List;

/**
 * Time ranges are passed as strings. queryWorkInfoList and queryWorkInfoDetailList share the
 * WorkQueryVo argument and both return a page. insertBatch is the only write here. queryDataByTime
 * returns a single entity rather than a list for the given device.
 */
public interface TransplanterService {

    /**
     * 获取Token
     */
    String getToken();

    /**
     * 查询具体设备轨迹信息
     *
     * @param start
     * @param end
     * @return
     */
    List<TrackInfoVo> queryTrackList(String start, String end);

    /**
     * 设备信息列表获取
     *
     * @param page
     * @param pageSize
     * @return
     */
    PageListVO<DeviceInfoVo> queryDeviceList(Integer page, Integer pageSize);

    /**
     * 查询设备详情
     *
     * @param sn
     * @return
     */
    DeviceInfoVo queryDeviceDetail(String sn);

    /**
     * 轨迹详情
     *
     * @return
     */
    List<TrackInfoVo> queryTrackDetail();

    /**
     * 设备数量查询
     *
     * @return
     */
    DeviceCountVo queryDeviceCount();

    /**
     * 作业详情列表查询（目前入参设备id
     *
     * @param workQueryVo
     * @return
     */
    PageListVO<WorkInfoVo> queryWorkInfoList(WorkQueryVo workQueryVo);


    /**
     * 作业详情查询
     *
     * @param workQueryVo
     * @return
     */
    PageListVO<WorkInfoVo> queryWorkInfoDetailList(WorkQueryVo workQueryVo);

    /**
     * 批量新增作业数据
     *
     * @param trackInfoCreateVo
     */
    void insertBatch(TrackInfoCreateVo trackInfoCreateVo);

    /**
     * 查询交易码所有数据（时间入参
     *
     * @param startTime
     * @param endTime
     * @return
     */
    List<AddressKrmVo> queryAddressByKEM(String startTime, String endTime);

    /**
     * 查询当前时间下数据
     *
     * @param sn
     * @return
     */
    TrackInfoHistoryEntity queryDataByTime(String sn);


}
