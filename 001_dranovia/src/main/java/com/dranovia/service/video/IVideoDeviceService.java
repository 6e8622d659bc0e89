package com.dranovia.service.video;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dranovia.bean.video.VideoDevice;

import java.util.List;

/**
 * Wraps the remote video platform; every remote call sends the token from getAccessToken.
 */
public interface IVideoDeviceService extends IService<VideoDevice> {

    /**
     * 调萤石接口获取token
     */
    String getAccessToken();

    /**
     * 查询视频监控设备列表
     * @param name 设备名称
     * @param status 设备状态
     */
    List<VideoDevice> queryVideoDeviceList(String name,Integer status);

    /**
     * 获取视频监控地址
     * @param deviceSerial 设备序列号
     */
    VideoDevice getVideoUrl(String deviceSerial);

    /**
     * 同步视频监控设备列表
     */
    void syncDeviceList();
}
