/*
 * Keeps one aggregate count row per device type and reads those rows back. updateDeviceStatus
 * upserts by device type and trims duplicate rows. queryAllData sums the four count columns over
 * every row, and queryDeviceStatusList returns those sums together with all rows.
 */
package com.dranovia.service.video.impl;

import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dranovia.bean.video.DeviceStatus;
import com.dranovia.mapper.video.DeviceStatusMapper;
import com.dranovia.service.video.IDeviceStatusService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class DeviceStatusServiceImpl extends ServiceImpl<DeviceStatusMapper, DeviceStatus> implements IDeviceStatusService {

    @Override
    public void updateDeviceStatus(DeviceStatus status){

        LambdaQueryWrapper<DeviceStatus> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(DeviceStatus::getDeviceType,status.getDeviceType());
        status.setUpdatedAt(DateUtil.date());
        int ret = baseMapper.update(status,queryWrapper);
        // ret is the number of rows updated for this type; zero means no row exists yet, so a new
        // one is inserted with a creation time.
        if(ret == 0){
            status.setCreatedAt(DateUtil.date());
            baseMapper.insert(status);
        }else if(ret>1){
            //将重复数据删掉
            queryWrapper.inSql(DeviceStatus::getId,"select id from device_status where device_type = " +
                    status.getDeviceType()+" limit " + (ret-1));
            // The wrapper still carries the device-type condition, so this deletes ret-1 of the
            // matching rows picked by the subquery and keeps one; for example ret = 3 gives limit
            // 2 and leaves a single row.
            this.remove(queryWrapper);
        }
    }

    @Override
    public Map<String,Object> queryAllData(){
        QueryWrapper<DeviceStatus> queryWrapper = new QueryWrapper<>();
        // Produces one aggregate row whose keys are the aliases deviceCount, onlineCount,
        // offlineCount and alarmCount, summed across all device types.
        queryWrapper.select("sum(device_count) deviceCount,sum(online_count) onlineCount,sum(offline_count) offlineCount,sum(alarm_count) alarmCount");
        List<Map<String,Object>> data = baseMapper.selectMaps(queryWrapper);
        if(CollectionUtils.isNotEmpty(data)){
            return data.get(0);
        }
        // Null only when the mapper returns no rows; queryDeviceStatusList passes the value on
        // unchanged under allData.
        return null;
    }

    @Override
    public Map<String,Object> queryDeviceStatusList(){
        Map<String,Object> data = new HashMap<>();
        data.put("allData",queryAllData());
        data.put("list",this.list());
        return data;
    }
}
