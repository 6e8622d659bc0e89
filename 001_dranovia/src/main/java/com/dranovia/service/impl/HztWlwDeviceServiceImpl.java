package com.dranovia.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dranovia.bean.entity.HztWlwDevice;
import com.dranovia.mapper.HztWlwDeviceMapper;
import com.dranovia.service.HztWlwDeviceService;

import org.springframework.stereotype.Service;

/**
 * 物联网监测设备 服务实现类
 */

@Service
public class HztWlwDeviceServiceImpl extends ServiceImpl<HztWlwDeviceMapper, HztWlwDevice> implements HztWlwDeviceService {
}
