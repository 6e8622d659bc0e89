package com.dranovia.mapper.video;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.video.VideoDevice;

/**
 * <p>
 * 视频设备表 Mapper接口
 * </p>
 *
 */
public interface VideoDeviceMapper extends BaseMapper<VideoDevice> {

}
