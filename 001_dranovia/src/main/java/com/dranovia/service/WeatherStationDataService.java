package com.dranovia.service;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dranovia.bean.entity.WeatherStationData;

/**
 * <p>
 * 测温设备设施数据 服务类
 * </p>
 *
 */
public interface WeatherStationDataService extends IService<WeatherStationData> {

    /**
     * 增量更新t_qxz_data
     */
    void insertQxzData();

    /**
     * Both arguments are primitive ints, so neither can be null, unlike the Integer arguments of
     * queryMapDeviceInfo.
     */
    void insertQxzHistoryData(int deviceType, int count);

    /**
     * 增量更新t_hzt_temp_moi
     */
    void insertHztTempMoi(int count);

    /**
     * 查询东容能源的设备列表
     *
     * @return
     */
    JSONObject getDeviceList();

    /**
     * 地图设备信息
     *
     * @param groupId   分组id
     * @param companyId 公司id
     * @return
     */
    JSONObject queryMapDeviceInfo(Integer groupId, Integer companyId);
}
