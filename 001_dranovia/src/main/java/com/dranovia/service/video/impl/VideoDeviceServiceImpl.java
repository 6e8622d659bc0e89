/*
 * Wraps a remote video platform's HTTP API and mirrors its devices into the local video device
 * table. Each remote call first obtains a token through getAccessToken, which caches it in static
 * fields shared by all instances until a computed expiry. Live URLs are reused from the stored row
 * until protocol, URL or expiry marks them stale. syncDeviceList pulls the device list, captures
 * and uploads a snapshot for each online device, and records a history entry from the previous
 * entry's end to now. It then upserts the video row in the device-status table and triggers
 * old-image cleanup.
 */
package com.dranovia.service.video.impl;

import cn.hutool.core.date.CalendarUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dranovia.bean.video.DeviceStatus;
import com.dranovia.bean.video.VideoDevice;
import com.dranovia.bean.video.VideoHistory;
import com.dranovia.mapper.video.VideoDeviceMapper;
import com.dranovia.service.video.IDeviceStatusService;
import com.dranovia.service.video.IVideoDeviceService;
import com.dranovia.service.video.IVideoHistoryService;
import com.dranovia.util.DeviceTypeEnum;
import com.dranovia.util.QiNiuUtil;
import com.dranovia.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import net.coobird.thumbnailator.Thumbnails;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class VideoDeviceServiceImpl extends ServiceImpl<VideoDeviceMapper, VideoDevice> implements IVideoDeviceService {

    /**
     * Sent as appKey and appSecret when a new token is requested.
     */
    @Value("${ys.appkey}")
    private String appkey;

    @Value("${ys.secret}")
    private String secret;

    @Autowired
    private IDeviceStatusService deviceStatusService;

    @Autowired
    private IVideoHistoryService videoHistoryService;

    /**
     * Used only by getPicUrl, for the monitor path prefix and the upload.
     */
    private final QiNiuUtil qiNiuUtil;

    public VideoDeviceServiceImpl(QiNiuUtil qiNiuUtil) {
        this.qiNiuUtil = qiNiuUtil;
    }


    /**
     * Each endpoint is the configured ys.baseUrl, with a built-in default, plus a fixed path; the
     * methods below POST key=value bodies to them.
     */
    @Value("${ys.baseUrl:https://open.ys7.com/api/lapp}/token/get")
    private String TOKEN_URL;

    @Value("${ys.baseUrl:https://open.ys7.com/api/lapp}/v2/live/address/get")
    private String GET_VIDEO_URL;

    @Value("${ys.baseUrl:https://open.ys7.com/api/lapp}/device/info")
    private String GET_DEVICE_INFO_URL;

    @Value("${ys.baseUrl:https://open.ys7.com/api/lapp}/device/list")
    private String DEVICE_LIST_URL;

    @Value("${ys.baseUrl:https://open.ys7.com/api/lapp}/device/capture")
    private String DEVICE_CAPTURE;



    /**
     * Static, so one cached token is shared by every instance; null until the first successful
     * token request.
     */
    private static String accessToken = null;

    /**
     * Epoch milliseconds after which the cached token counts as expired; the initial 0 forces a
     * fetch on the first call.
     */
    private static Long expireOutTime = 0L;



    @Override
    public String getAccessToken(){

        // Reads the static cache once, so the check and the return use the same value.
        String token = accessToken;
        Date now = DateUtil.date();
        if(StringUtil.isEmpty(token) || now.getTime()>=expireOutTime){
            String data = String.format("appKey=%s&appSecret=%s",appkey,secret);
            HttpResponse response = HttpRequest.post(TOKEN_URL).body(data).execute();
            String ret = response.body();
            JSONObject retData = JSONObject.parseObject(ret);
            // Any code other than "200" throws, so every method that needs a token fails before
            // making its own request.
            if(!"200".equals(retData.getString("code"))){
                throw new RuntimeException("accessToken获取失败");
            }
            JSONObject tokenData = retData.getJSONObject("data");
            token = tokenData.getString("accessToken");
            accessToken = token;

            Long expireTime = tokenData.getLong("expireTime");
            // The response's expireTime is added to the current epoch milliseconds to form the new
            // expiry.
            expireOutTime = now.getTime() + expireTime;

        }
        return token;
    }

    @Override
    public List<VideoDevice> queryVideoDeviceList(String name,Integer status) {

        LambdaQueryWrapper<VideoDevice> queryWrapper = new LambdaQueryWrapper<>();
        // The status filter applies only when status is non-null; the name filter applies only
        // when name is non-empty, and and(...) groups its deviceName-or-localName match in
        // parentheses.
        queryWrapper.eq(status!=null,VideoDevice::getStatus,status)
                .and(StringUtil.isNotEmpty(name),w->w.like(VideoDevice::getDeviceName,name)
                .or()
                .like(VideoDevice::getLocalName,name));
        List<VideoDevice> list = this.list(queryWrapper);

        //取流协议
        Integer protocol = 1;
        Date now = DateUtil.date();
        List<VideoDevice> updateList = new ArrayList<>();
        String token = getAccessToken();

        list.forEach(item->{
            // Same staleness rule as getVideoUrl: a different protocol, an empty URL or a passed
            // expiry marks the stored URL stale, while a null expiry alone never does.
            boolean b = !protocol.equals(item.getProtocol()) || StringUtil.isEmpty(item.getUrl()) ||
                    (item.getExpireTime()!=null && now.getTime()>=item.getExpireTime().getTime());

            // Only rows stored with status 1 are refreshed; getVideoUrl may already save the row,
            // and the batch update below writes the refreshed url and status again.
            if(b && Objects.equals(item.getStatus(), 1)){

                VideoDevice video = this.getVideoUrl(item.getDeviceSerial());
                if(video!=null){
                    item.setUrl(video.getUrl());
                    // An offline answer has already stored status 0; the batch must not write
                    // the stale 1 back.
                    item.setStatus(video.getStatus());
                    updateList.add(item);
                }
            }

            // Every returned device carries the same token, fetched once before the loop.
            item.setToken(token);
        });
        // When no device needed a refresh, the token request is the only remote call a listing can
        // make.
        if(CollectionUtils.isNotEmpty(updateList)){
            this.updateBatchById(updateList);
        }
        return list;
    }

    /**
     * Returns the stored row for the serial. Its live URL is refreshed from the remote API only
     * when the row is missing or stale under the rule used in queryVideoDeviceList.
     */
    @Override
    public VideoDevice getVideoUrl(String deviceSerial){

        String videoUrl = null;

        LambdaQueryWrapper<VideoDevice> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(VideoDevice::getDeviceSerial,deviceSerial);

        //取流协议
        Integer protocol = 1;
        VideoDevice videoDevice = baseMapper.selectOne(queryWrapper);

        Date now = new Date();
        if(videoDevice == null || !protocol.equals(videoDevice.getProtocol()) || StringUtil.isEmpty(videoDevice.getUrl()) ||
                (videoDevice.getExpireTime()!=null && now.getTime()>=videoDevice.getExpireTime().getTime())){

            String token = this.getAccessToken();
            String data = String.format("protocol=%s&accessToken=%s&deviceSerial=%s&quality=2",
                    protocol,token,deviceSerial);


            HttpResponse response = HttpRequest.post(GET_VIDEO_URL).body(data).execute();
            String ret = response.body();
            JSONObject retData = JSONObject.parseObject(ret);
            // On success the row gets the new URL, expiry and protocol, and device info is merged
            // in before saveOrUpdate inserts or updates it.
            if("200".equals(retData.getString("code"))){
                videoUrl = retData.getJSONObject("data").getString("url");
                Date expireTime = retData.getJSONObject("data").getDate("expireTime");

                // A serial with no stored row becomes a new device here.
                if(videoDevice == null){
                    videoDevice = new VideoDevice();
                }
                videoDevice.setDeviceSerial(deviceSerial);
                videoDevice.setUrl(videoUrl);
                videoDevice.setExpireTime(expireTime);
                videoDevice.setProtocol(protocol);

                //获取设备信息
                this.getVideoDeviceInfo(deviceSerial,videoDevice);
                this.saveOrUpdate( videoDevice);
            }else if("20007".equals(retData.getString("code"))){//设备不在线
                // For an unknown serial the result stays null; for a known one the URL is cleared
                // and status set to 0, so the next call sees the URL as stale again.
                if(videoDevice!=null){
                    videoDevice.setUrl("");
                    videoDevice.setStatus(0);
                    this.updateById(videoDevice);
                }
            } else {
                // Any other code throws with the remote message.
                throw new RuntimeException(retData.getString("msg"));
            }
        }
        if(videoDevice!=null){
            // Set even when no remote call was made, so any non-null result carries a current
            // token.
            videoDevice.setToken(this.getAccessToken());
        }
        return videoDevice;
    }

    /**
     * Always calls the remote API without checking the stored URL and returns the playback URL;
     * the stored live url, expireTime and protocol are left as they are, and only the device info
     * is refreshed. Non-200 codes throw.
     */
    public String getVideoUrl(String deviceSerial,Date startTime,Date endTime,Integer protocol,Integer type){

        String videoUrl = null;

        LambdaQueryWrapper<VideoDevice> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(VideoDevice::getDeviceSerial,deviceSerial);

        VideoDevice videoDevice = baseMapper.selectOne(queryWrapper);

        String token = this.getAccessToken();
        // Hutool formats both times as yyyy-MM-dd HH:mm:ss; protocol and type come from the
        // caller, and syncDeviceList passes 1 and 2.
        String data = String.format("protocol=%s&type=%s&accessToken=%s&deviceSerial=%s&quality=2&startTime=%s&stopTime=%s",
                protocol,type,token,deviceSerial,DateUtil.formatDateTime(startTime),
                DateUtil.formatDateTime(endTime));

        HttpResponse response = HttpRequest.post(GET_VIDEO_URL).body(data).execute();
        String ret = response.body();
        JSONObject retData = JSONObject.parseObject(ret);
        if("200".equals(retData.getString("code"))){
            videoUrl = retData.getJSONObject("data").getString("url");

            if(videoDevice == null){
                videoDevice = new VideoDevice();
            }
            videoDevice.setDeviceSerial(deviceSerial);

            //获取设备信息
            this.getVideoDeviceInfo(deviceSerial,videoDevice);
            // Saving here creates the row for a serial not yet stored, which syncDeviceList relies
            // on before its own save.
            this.saveOrUpdate( videoDevice);
        }else {
            throw new RuntimeException(retData.getString("msg"));
        }

        return videoUrl;
    }


    /**
     * Fills deviceName, localName and status on the given object from the device-info endpoint. On
     * a non-200 code it changes nothing and does not throw. It never saves, so persistence is left
     * to the caller.
     */
    public void getVideoDeviceInfo(String deviceSerial, VideoDevice device){

        String token = this.getAccessToken();
        String data = String.format("accessToken=%s&deviceSerial=%s",token,deviceSerial);
        HttpResponse response = HttpRequest.post(GET_DEVICE_INFO_URL).body(data).execute();
        String ret = response.body();
        JSONObject retData = JSONObject.parseObject(ret);
        if("200".equals(retData.getString("code"))) {
            JSONObject deviceJson = retData.getJSONObject("data");

            device.setDeviceName(deviceJson.getString("deviceName"));
            device.setLocalName(deviceJson.getString("localName"));
            device.setStatus(deviceJson.getInteger("status"));
        }

    }

    /**
     * 同步设备列表
     */
    @Override
    public void syncDeviceList(){
        String token = this.getAccessToken();
        // Requests a single page of up to 50 devices; the counts written later come from this
        // page's size.
        String data = String.format("accessToken=%s&pageSize=50",token);
        HttpResponse response = HttpRequest.post(DEVICE_LIST_URL).body(data).execute();
        String ret = response.body();
        JSONObject retData = JSONObject.parseObject(ret);
        // A non-200 answer ends the sync silently, leaving device rows, counts and history
        // untouched.
        if(!"200".equals(retData.getString("code"))){
            return;
        }
        JSONArray deviceListJson = retData.getJSONArray("data");
        // An empty or missing list also skips the status update and the image cleanup.
        if(deviceListJson!=null && !deviceListJson.isEmpty()){
            int offlineCount = 0;
            for (int i = 0; i < deviceListJson.size(); i++) {
                JSONObject deviceJson = deviceListJson.getJSONObject(i);
                LambdaQueryWrapper<VideoDevice> queryWrapper = new LambdaQueryWrapper<>();
                queryWrapper.eq(VideoDevice::getDeviceSerial,deviceJson.getString("deviceSerial"));
                VideoDevice device = this.getOne(queryWrapper);
                if(device == null){
                    device = new VideoDevice();
                }
                String deviceSerial = deviceJson.getString("deviceSerial");
                device.setDeviceSerial(deviceSerial);
                device.setDeviceName(deviceJson.getString("deviceName"));
                device.setLocalName(deviceJson.getString("localName"));
                device.setStatus(deviceJson.getInteger("status"));
                // lastOnlineTime changes only on an online report; offline devices keep their
                // previous value.
                if(deviceJson.getInteger("status") == 1){
                    device.setLastOnlineTime(DateUtil.date());
                }

                if(deviceJson.getInteger("status") == 1){
                    //设备在线，抓拍一张图片
                    String picUrl = getPicUrl(deviceSerial);
                    device.setPicUrl(picUrl);

                    // Starting from the newest stored end time chains consecutive syncs, so each
                    // entry covers the span since the previous one; a device with no history
                    // starts one hour ago.
                    Date startTime = videoHistoryService.getLastVideoEndTime(deviceSerial);
                    Date endTime = DateUtil.date();

                    VideoHistory history = new VideoHistory();
                    history.setPicUrl(picUrl);
                    history.setStartTime(startTime);
                    history.setEndTime(endTime);
                    history.setPicTime(DateUtil.date());
                    history.setDeviceSerial(deviceSerial);

                    Integer protocol = 1;
                    Integer type = 2;

                    // A non-200 answer throws out of the loop, so later devices, the status row
                    // and the cleanup are not processed in that run.
                    String videoUrl = this.getVideoUrl(deviceSerial,startTime,endTime,protocol,type);
                    // 新设备的行已在 getVideoUrl 中保存，按该行更新，避免重复插入
                    device.setId(this.getOne(queryWrapper).getId());
                    history.setVideoUrl(videoUrl);
                    history.setCreatedAt(DateUtil.date());
                    history.setProtocol(protocol);

                    videoHistoryService.save(history);

                }else {
                    // Every device that does not report status 1 counts as offline.
                    offlineCount++;
                }
                // Inserts the row for a new offline device; for online devices the id set above
                // makes this an update of the row getVideoUrl saved.
                this.saveOrUpdate(device);
            }

            //更新设备统计
            DeviceStatus deviceStatus = new DeviceStatus();
            deviceStatus.setDeviceType(DeviceTypeEnum.VIDEO.type);
            deviceStatus.setDeviceName(DeviceTypeEnum.VIDEO.name);
            // For example, 5 devices with 2 not online give deviceCount 5, offlineCount 2 and
            // onlineCount 3; alarmCount is always 0 here.
            deviceStatus.setDeviceCount(deviceListJson.size());
            deviceStatus.setOfflineCount(offlineCount);
            deviceStatus.setAlarmCount(0);
            deviceStatus.setOnlineCount(deviceListJson.size() - offlineCount);
            // Upserts the single row for the video device type.
            deviceStatusService.updateDeviceStatus(deviceStatus);

            //删除距当前时间三个月之前的图片
            videoHistoryService.removeBefore90DaysImage();
        }
    }

    /**
     * Captures a snapshot from channel 1, compresses it into a temp file and uploads it through
     * qiNiuUtil, returning the upload's result. It returns null without uploading when the capture
     * call fails.
     */
    public String getPicUrl(String deviceSerial){
        String token = this.getAccessToken();
        String data = String.format("accessToken=%s&deviceSerial=%s&channelNo=1",token,deviceSerial);
        HttpResponse response = HttpRequest.post(DEVICE_CAPTURE).body(data).execute();
        String ret = response.body();
        JSONObject retData = JSONObject.parseObject(ret);
        if (!"200".equals(retData.getString("code"))){
            return null;
        }
        String picUrl = retData.getJSONObject("data").getString("picUrl");

        //获取文件名
        String fileName = qiNiuUtil.getMonitorPath()+ deviceSerial+ "/" + DateUtil.format(CalendarUtil.calendar().getTime(),"yyyy-MM-dd HH:mm:ss");
        File tempFile = null;
        try {
            tempFile = File.createTempFile(DateUtil.date().getTime()+deviceSerial, ".jpg");

            //压缩并保存图片到本地临时文件
            Thumbnails.of(new URL(picUrl)).scale(0.6).outputQuality(0.5).toFile(tempFile);
            // If the result is still above 80000 bytes, the original is downloaded again and
            // scaled by 32000 divided by the first result's size; a 100000-byte first result gives
            // a scale of 0.32.
            if(tempFile.length()>80000){
                long fileLength = tempFile.length();
                tempFile.delete();
                tempFile = File.createTempFile(DateUtil.date().getTime()+deviceSerial, ".jpg");
                Thumbnails.of(new URL(picUrl)).scale(32000/(double)fileLength).outputQuality(0.5).toFile(tempFile);
            }

            System.out.println(fileName + ".jpg:" + tempFile.length());


            return qiNiuUtil.upload(fileToBytes(tempFile),fileName + ".jpg","");
        } catch (IOException e) {
            // IOException from the temp file, download or compression is rethrown unchecked.
            throw new RuntimeException(e);
        } finally {
            // Runs on every path, so the temp file is removed after success or failure.
            if(tempFile!=null){
                tempFile.delete();
            }
        }
    }


    /**
     * Reads the whole file through a 1024-byte buffer into memory. If opening or reading fails,
     * the catch returns resultBytes, which is still null at that point, instead of throwing. A
     * failure while closing still propagates as IOException.
     */
    public static byte[] fileToBytes(File file) throws IOException {
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        byte[] resultBytes = null;
        try {
            fis = new FileInputStream(file);
            bos = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int len;
            while ((len = fis.read(bytes)) != -1) {
                bos.write(bytes, 0, len);
            }
            resultBytes = bos.toByteArray();
        } catch (IOException e) {
            return resultBytes;
        } finally {
            // 关闭流
            if (bos != null) {
                bos.close();
            }
            if (fis != null) {
                fis.close();
            }
        }
        return resultBytes;
    }
}
