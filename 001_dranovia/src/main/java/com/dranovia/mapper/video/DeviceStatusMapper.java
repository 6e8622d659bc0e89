package com.dranovia.mapper.video;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.video.DeviceStatus;

/**
 * <p>
 * 在线状态 Mapper接口
 * </p>
 *
 */
public interface DeviceStatusMapper extends BaseMapper<DeviceStatus> {

}
