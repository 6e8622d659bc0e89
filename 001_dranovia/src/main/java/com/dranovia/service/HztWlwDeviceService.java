package com.dranovia.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dranovia.bean.entity.HztWlwDevice;

/**
 * <p>
 * 物联网监测设备 服务类
 * </p>
 *
 */
public interface HztWlwDeviceService extends IService<HztWlwDevice> {

}
