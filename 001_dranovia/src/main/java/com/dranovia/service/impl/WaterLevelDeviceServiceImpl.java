/*
 * Maintains water level devices across several stores: the device table through
 * WaterLevelDeviceMapper, linked irrigation and field-control rows through IrrigationMapper, and a
 * Redis hash of install flags. Insert and update follow one sequence: fix the pole length and ball
 * offset, write the irrigation rows, write the device row, set the device's flag to "1", then call
 * mqttSendWaterLevels. Delete removes the irrigation and field-control rows before the device row.
 * Reads are direct mapper queries.
 */
package com.dranovia.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dranovia.bean.bo.WaterLevelDeviceBo;
import com.dranovia.bean.entity.WaterLevelDevice;
import com.dranovia.bean.vo.WaterLevelDeviceVo;
import com.dranovia.bean.vo.WaterLevelVo;
import com.dranovia.mapper.IrrigationMapper;
import com.dranovia.mapper.WaterLevelDeviceMapper;
import com.dranovia.service.MqttClientService;
import com.dranovia.service.WaterLevelDeviceService;
import com.dranovia.util.IdGenerator;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Slf4j
@RequiredArgsConstructor
public class WaterLevelDeviceServiceImpl extends ServiceImpl<WaterLevelDeviceMapper, WaterLevelDevice> implements WaterLevelDeviceService {

    /**
     * Injected through the Lombok-generated constructor because it is final; the other
     * dependencies are field-injected.
     */
    private final MqttClientService mqttClientService;

    @Autowired
    private IrrigationMapper irrigationMapper;

    @Autowired
    private WaterLevelDeviceMapper waterLevelDeviceMapper;

    @Resource
    private RedisTemplate<String, String> redisTemplate;

    /**
     * 水位仪是否安装，0代表未安装，1代表已经安装
     */
    public static final String IS_INSTALL_CONFIG = "water_level_is_install_config";

    @Override
    public List<WaterLevelDevice> getWaterLevelDeviceInfoList() {
        // Filters on the deleted column equal to 0, so rows marked deleted are left out.
        return waterLevelDeviceMapper.selectList(new QueryWrapper<WaterLevelDevice>().eq("deleted", 0));
    }

    @Override
    public WaterLevelDevice getWaterLevelDeviceInfo(String id) {
        return waterLevelDeviceMapper.selectById(id);
    }

    @Override
    public int deleteWaterLevelDevice(String id) {
        // Linked rows go first, and the id is parsed as a long only for the last call, so a
        // non-numeric id throws NumberFormatException after both irrigation deletes have run. The
        // returned count covers the device table alone.
        irrigationMapper.deleteHztFieldCtlById(id);
        irrigationMapper.deleteIrrigationCtlById(id);
        return waterLevelDeviceMapper.deleteByDeviceId(Long.parseLong(id));
    }

    @Override
    public int updateWaterLevelDevice(WaterLevelDeviceBo entity) {
        //设置浮球偏移和杆长
        entity.setPoleLen(305.0f);
        entity.setBallOffset(0.0134f);
        irrigationMapper.updateByDevId(entity);
        waterLevelDeviceMapper.updateByDeviceId(entity);
        // 修改为“已安装”
        redisTemplate.opsForHash().put(IS_INSTALL_CONFIG, entity.getDeviceNo(), "1");
        // 设备配置，实例化
        mqttClientService.mqttSendWaterLevels();
        // Returns 1 whatever the two mapper updates report.
        return 1;
    }

    @Override
    public List<WaterLevelDeviceVo> getDetailById(String fieldId, String companyId, String id) {
        return waterLevelDeviceMapper.getDetailById(fieldId, companyId, id);
    }

    /**
     * Only this method is transactional, rolling back on any Exception.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public int insertWaterLevelDevice(WaterLevelDeviceBo bo) {
        bo.setId(IdGenerator.get(IdGenerator.IdBizType.ID));
        // The generated id doubles as the device number and, with the suffix, as the name, so the
        // Redis install flag is keyed by the id's text.
        bo.setDeviceNo(String.valueOf(bo.getId()));
        bo.setName(bo.getId() + "#水位仪");
        bo.setCreateTime(new Date());
        // 设置浮球偏移和杆长
        bo.setPoleLen(305.0f);
        bo.setBallOffset(0.0134f);
        // The irrigation device row is written before the field link, which ties fieldId to the
        // new id under the caller's companyId.
        irrigationMapper.insertWaterLevelDevice(bo);
        irrigationMapper.insertHztFieldCtl(bo.getFieldId(), bo.getId(), bo.getCompanyId());
        int row = waterLevelDeviceMapper.insert(bo);
        // 修改为“已安装”
        redisTemplate.opsForHash().put(IS_INSTALL_CONFIG, bo.getDeviceNo(), "1");
        // 设备配置，实例化
        mqttClientService.mqttSendWaterLevels();
        // Returns the device-table insert count; the Redis flag and MQTT call have already run by
        // then.
        return row;
    }

    @Override
    public List<WaterLevelVo> getWaterLevelInfo(String id, String companyId) {
        return waterLevelDeviceMapper.getWaterLevelInfo(id, companyId);
    }
}
