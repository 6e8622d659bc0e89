/*
 * Validates angle-sensor frames and either records a device's calibration angle or computes and
 * stores a water depth. After the header, length and checksum checks, field 5 resolves to a device
 * code and device, and fields 9 and 10 give a raw angle. A Redis hash entry for the code marks a
 * first reading: the entry is removed and the raw value is saved as the device's PoleAngleScale
 * baseline, with no reading stored. Otherwise the depth is computed against that baseline and
 * inserted with the raw payload and the variables used.
 */
package com.dranovia.handler;

import com.dranovia.bean.entity.WaterLevel;
import com.dranovia.bean.entity.WaterLevelDevice;
import com.dranovia.mapper.WaterLevelMapper;
import com.dranovia.util.HexStringUtil;
import com.dranovia.util.IdGenerator;

import java.util.Date;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class WaterLevelMqttCallbackHandler {
    private static final Logger log = LoggerFactory.getLogger(WaterLevelMqttCallbackHandler.class);

    @Resource
    private WaterLevelMapper waterLevelMapper;

    @Resource
    private RedisTemplate<String, String > redisTemplate;

    public void handleWaterLevel(String payload, String[] strings) {
        if(!"42".equalsIgnoreCase(strings[0])) {//42头判断
            log.info("------------------------ WaterLevelMqttCallbackHandler接收报文数据非4246开头，payload={}", payload);
            return;
        }
        if(!"46".equalsIgnoreCase(strings[1])) {//46角度传感器标识
            log.info("------------------------ WaterLevelMqttCallbackHandler接收报文数据非4246开头，payload={}", payload);
            return;
        }
        // Every index up to 11 is read below, so shorter frames stop here.
        if(strings.length < 12) {//小于12个字节的数据
            log.error("========================== 水位仪报文长度太短，payload={}", payload);
            return;
        }

        // The two removed characters are field 11 when it is the final field, so the sum covers
        // all preceding text passed in, spaces included.
        String verifyOne = HexStringUtil.hexSumString(payload.substring(0, payload.length() - 2));//最后一位是校验和
        if(!strings[11].equalsIgnoreCase(verifyOne)) {//校验和是否正确
            log.error("========================== 水位仪校验和失败，payload={}", payload);
            return;
        }
        log.info("------------------------ 开始处理水位仪报文数据，payload={}", payload);
        log.info("------------------------ 开始处理水位仪报文数据, handleWaterLevel，strings={}", strings);
        String code = waterLevelMapper.getCodeByIdFour(strings[5]);
        WaterLevelDevice waterLevelDevice = waterLevelMapper.getWaterLevelDevByNo(code);

        // Two hex fields form one value: "01","00" gives 0x0100 = 256.
        int value = Integer.parseInt(strings[9] + strings[10], 16);//角度刻度
        if(redisTemplate.opsForHash().get("water_level_is_install_config", code) != null) {
            redisTemplate.opsForHash().delete("water_level_is_install_config", code);//删除设备是否安装配置标记
            //往waterLevelDevice表写入PoleAngleScale值,作为设备的初始值
            if(waterLevelDevice != null) {
                waterLevelMapper.updatePoleAngleScaleById(waterLevelDevice.getId(), value);
            }
            return;
        }
        //计算水深的值
        float perAngle = 4096;
        float perAngleScale = 360;
        // 4096 steps make a full turn: 256 % 4096 = 256, then 256 * 360 / 4096 = 22.5 degrees.
        float angle = (value % perAngle) * perAngleScale / perAngle;//实际角度
        // Stays 0 when the device or its baseline is unknown, yet a row is still inserted.
        float calcHeight = 0;
        if(waterLevelDevice != null && waterLevelDevice.getPoleAngleScale() != null) {
            Float poleLen = waterLevelDevice.getPoleLen();
            Float poleAngleScale = (waterLevelDevice.getPoleAngleScale() % perAngle) * perAngleScale / perAngle;
            // The height offset is held as text and must parse as a number.
            Float heightOffset = Float.parseFloat(waterLevelDevice.getHeightOffset());
            Float ballOffset = waterLevelDevice.getBallOffset();
            // Example: poleLen 100, baseline 0 degrees, both offsets 0 and angle 60 give 100 * cos
            // 0 - 100 * cos 60 = 100 - 50 = 50.
            calcHeight = (float) (poleLen * Math.cos(Math.toRadians(poleAngleScale)) + heightOffset - poleLen * Math.cos(Math.toRadians(angle)) + ballOffset * (180 - angle));
        }

        WaterLevel waterLevel = new WaterLevel();
        waterLevel.setId(IdGenerator.get(IdGenerator.IdBizType.ID));
        waterLevel.setDeviceId(waterLevelDevice == null? null: waterLevelDevice.getId());
        waterLevel.setDeviceNo(code);
        waterLevel.setRecvData(payload);
        waterLevel.setCalcAngle(angle);
        waterLevel.setCalcHeight(calcHeight);
        waterLevel.setCalcVars(this.joinVars(waterLevelDevice));
        waterLevel.setCreateTime(new Date());

        waterLevelMapper.insert(waterLevel);
    }

    /**
     * 获取参与计算水深的变量，各个变量之间用逗号分隔
     * @param waterLevelDevice 水位仪设备
     * @return 参与计算水深的变量
     */
    private String joinVars(WaterLevelDevice waterLevelDevice) {
        if(waterLevelDevice == null) {
            return null;
        }
        String poleLenVar = "poleLen:" + waterLevelDevice.getPoleLen();
        String poleAngleScaleVar = "poleAngleScale:" + waterLevelDevice.getPoleAngleScale();
        String heightOffsetVar = "heightOffset:" + waterLevelDevice.getHeightOffset();
        String ballOffsetVar = "ballOffset:" + waterLevelDevice.getBallOffset();
        return String.join(",",  poleLenVar, poleAngleScaleVar, heightOffsetVar, ballOffsetVar);
    }
}
