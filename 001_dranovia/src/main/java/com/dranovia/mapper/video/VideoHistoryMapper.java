package com.dranovia.mapper.video;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.video.VideoHistory;

/**
 * <p>
 * 视频录制表 Mapper接口
 * </p>
 *
 */
public interface VideoHistoryMapper extends BaseMapper<VideoHistory> {

}
