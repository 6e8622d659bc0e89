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
     * @param id        设备id
     * @param companyId 公司id
     * @return
     */
    List<WaterLevelVo> getWaterLevelInfo(String id, String companyId);

    /**
     * 根据水位计设备id查询用水量列表（夜间、白天、其他时间）
     *
     * @param fieldId   地块id
     * @param companyId 公司id
     * @param id        设备id
     * @return
     */
    List<WaterLevelDeviceVo> getDetailById(String fieldId, String companyId, String id);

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
