/*
 * Maps video_history: snapshots and recordings per device serial. Each row holds snapshot time,
 * recording start and end, playback url and protocol. token is not a column and is only filled for
 * responses.
 */
package com.dranovia.bean.video;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * 视频录制表
 */
@Data
@TableName("video_history")
public class VideoHistory {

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
     * 抓拍图片地址
     */
    private String picUrl;

    /**
     * 抓拍时间
     */
    private Date picTime;

    /**
     * 录像开始时间
     */
    private Date startTime;

    /**
     * 录像结束时间
     */
    private Date endTime;

    /**
     * 回放地址
     */
    private String videoUrl;

    /**
     * 取流协议
     */
    private Integer protocol;

    /**
     * Mapped to its column by the MyBatis-Plus naming rule.
     */
    private Date createdAt;

    /**
     * 播放令牌，仅返回用
     */
    @TableField(exist = false)
    private String token;
}
