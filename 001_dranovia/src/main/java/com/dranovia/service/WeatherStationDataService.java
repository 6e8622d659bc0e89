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
    void insertQxzHistoryData(int deviceCode, int count);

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
     * @param temp       类型：1气象数据、2水位数据、3采控数据、4高标准农田数据
     * @param deviceCode 设备编码
     * @return
     */
    JSONObject queryMapDeviceInfo(Integer temp, Integer deviceCode);
}
