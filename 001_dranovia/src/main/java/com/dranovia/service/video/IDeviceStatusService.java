/*
 * Declares the device-status service on top of MyBatis-Plus IService: one call stores a status
 * record, one returns combined counts, and one returns those counts together with the records.
 */
package com.dranovia.service.video;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dranovia.bean.video.DeviceStatus;

import java.util.Map;

public interface IDeviceStatusService extends IService<DeviceStatus> {

    /**
     * 更新设备最新状态
     * @param status 设备状态
     */
    void updateDeviceStatus(DeviceStatus status);

    /**
     * 查询全部设备数据
     */
    Map<String,Object> queryAllData();

    /**
     * 查询全部设备状态
     */
    Map<String,Object> queryDeviceStatusList();
}
