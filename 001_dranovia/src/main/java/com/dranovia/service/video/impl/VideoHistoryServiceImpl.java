/*
 * Supplies history queries used by the video sync. It returns a device's newest end time, which
 * becomes the next recording span's start. It also runs a transactional, capped purge of snapshots
 * older than 90 days from both storage and the table.
 */
package com.dranovia.service.video.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateField;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dranovia.bean.video.VideoHistory;
import com.dranovia.mapper.video.VideoHistoryMapper;
import com.dranovia.service.video.IVideoHistoryService;
import com.dranovia.util.QiNiuUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class VideoHistoryServiceImpl extends ServiceImpl<VideoHistoryMapper, VideoHistory> implements IVideoHistoryService {


    private final QiNiuUtil qiNiuUtil;

    public VideoHistoryServiceImpl(QiNiuUtil qiNiuUtil) {
        this.qiNiuUtil = qiNiuUtil;
    }
    @Override
    public Date getLastVideoEndTime(String deviceSerial){
        LambdaQueryWrapper<VideoHistory> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(VideoHistory::getDeviceSerial,deviceSerial);
        queryWrapper.orderByDesc(VideoHistory::getEndTime);
        // last appends raw SQL, so only the row with the latest end time is read.
        queryWrapper.last("limit 1");

        VideoHistory history = this.getOne(queryWrapper);
        if(history == null){
            //若没有查询到，则以当前时间的前1个小时为开始时间
            return DateUtil.offset(DateUtil.date(), DateField.HOUR_OF_DAY, -1);
        }
        return history.getEndTime();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void removeBefore90DaysImage(){
        LambdaQueryWrapper<VideoHistory> queryWrapper = new LambdaQueryWrapper<>();
        // The cutoff is now minus 90 days; rows with picTime on or before it and a non-null picUrl
        // are selected.
        DateTime time = DateUtil.offset(DateUtil.date(), DateField.DAY_OF_YEAR, -90);
        queryWrapper.le(VideoHistory::getPicTime,time);
        queryWrapper.isNotNull(VideoHistory::getPicUrl);
        // At most 500 rows per call, so older images beyond that are left for later syncs.
        queryWrapper.last(" limit 500");
        List<VideoHistory> list = this.list(queryWrapper);

        String[] files = list.stream().map(item->{
            String url = item.getPicUrl();
            String regex = "(https?://[^/]+)(:\\d+)?/";

            return url.replaceAll(regex, "");
        }).toArray(String[]::new);
        if(files.length>=500){
            files = Arrays.copyOfRange(files, 0, 500);
        }
        if(files.length>0){
            // Only keys reported back as removed lead to row deletion; the others keep their rows
            // and are selected again on a later call.
            List<String> successFiles = qiNiuUtil.removeFiles(files);

            if(CollectionUtil.isNotEmpty(successFiles)){
                successFiles.forEach(item->{

                    LambdaQueryWrapper<VideoHistory> delWrapper = new LambdaQueryWrapper<>();
                    // likeLeft matches picUrl values ending with the key, linking the stripped key
                    // back to the full stored URL.
                    delWrapper.likeLeft(VideoHistory::getPicUrl,item);
                    this.remove(delWrapper);
                });
            }

        }


    }
}
