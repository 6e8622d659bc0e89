package com.dranovia.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dranovia.bean.bo.WaterLevelDeviceBo;
import com.dranovia.bean.entity.WaterLevelDevice;
import com.dranovia.bean.vo.WaterLevelDeviceVo;
import com.dranovia.bean.vo.WaterLevelVo;

import java.util.List;

/**
 * <p>
 * 水位计设备 服务类
 * </p>
 *
 */
public interface WaterLevelDeviceService extends IService<WaterLevelDevice> {

    /**
     * 获取水位计设备信息
     *
     * @return
     */
    List<WaterLevelDevice> getWaterLevelDeviceInfoList();

    /**
     * 获取水位计对应的用水量统计数据
     *
     * @param temp 时间区间：night夜间、day白天、other其他时间、other1其他时间
     * @param id   编码
     * @return
     */
    List<WaterLevelVo> getWaterLevelInfo(String temp, String id);

    /**
     * 根据水位计设备id查询用水量列表（夜间、白天、其他时间）
     *
     * @param id                  设备id
     * @param beginTime           开始时间
     * @param endTime             结束时间
     * @return
     */
    List<WaterLevelDeviceVo> getDetailById(String id, String beginTime, String endTime);

    /**
     * 根据编码查询水位计信息
     *
     * @return
     */
    WaterLevelDevice getWaterLevelDeviceInfo(String id);

    /**
     * 删除水位计
     *
     * @return
     */
    public int deleteWaterLevelDevice(String id);


    /**
     * 更新水位计
     *
     * @return
     */
    public int updateWaterLevelDevice(WaterLevelDeviceBo waterLevelDeviceBo);

    /**
     * 新增水位计设备
     *
     * @param waterLevelDeviceBo
     * @return
     */
    int insertWaterLevelDevice(WaterLevelDeviceBo waterLevelDeviceBo);

}
