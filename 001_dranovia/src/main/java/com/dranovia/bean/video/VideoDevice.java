/*
 * Maps video_device: one camera per serial with name, online status, stream protocol and snapshot
 * url. It also holds a play url valid until expireTime and the last online time. token is not a
 * column and only travels in responses.
 */
package com.dranovia.bean.video;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * 视频设备表
 */
@Data
@TableName("video_device")
public class VideoDevice {

    /**
     * Database-generated auto-increment key.
     */
    @TableId(type = IdType.AUTO)
    private Long id;

    /**
     * 设备序列号
     */
    private String deviceSerial;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 本地名称
     */
    private String localName;

    /**
     * 状态：1 在线，0 离线
     */
    private Integer status;

    /**
     * 取流协议
     */
    private Integer protocol;

    /**
     * 播放地址
     */
    private String url;

    /**
     * 地址过期时间
     */
    private Date expireTime;

    /**
     * 最后在线时间
     */
    private Date lastOnlineTime;

    /**
     * 抓拍图片地址
     */
    private String picUrl;

    /**
     * 播放令牌，仅返回用
     */
    @TableField(exist = false)
    private String token;
}
