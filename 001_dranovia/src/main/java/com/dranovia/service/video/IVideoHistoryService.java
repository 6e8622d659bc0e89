/*
 * Declares the video-history service on MyBatis-Plus IService. It adds a lookup of a device's last
 * recorded end time and a cleanup of old images.
 */
package com.dranovia.service.video;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dranovia.bean.video.VideoHistory;

import java.util.Date;

public interface IVideoHistoryService extends IService<VideoHistory> {

    /**
     * 获取该设备最后一条视频的结束时间
     * @param deviceSerial 设备序列号
     */
    Date getLastVideoEndTime(String deviceSerial);

    /**
     * 删除距当前时间三个月之前的图片
     */
    void removeBefore90DaysImage();
}
