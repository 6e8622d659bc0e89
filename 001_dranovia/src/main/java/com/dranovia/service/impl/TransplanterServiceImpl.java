/*
 * Reads machinery data over HTTP from a terminal platform and a positioning platform, and stores
 * or reads track history through the mapper. Every terminal-platform call goes through get, which
 * first obtains a token with getToken. The reply is then unwrapped by data, and tracks, page and
 * works reshape that payload into view objects. toDateTime turns epoch-millisecond times into
 * text. Failed or non-zero replies end as empty lists, empty objects or null rather than
 * exceptions.
 */
package com.dranovia.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.dranovia.base.vo.PageListVO;
import com.dranovia.base.vo.PaginationVO;
import com.dranovia.bean.entity.TrackInfoHistoryEntity;
import com.dranovia.bean.entity.enumeration.MachineNum;
import com.dranovia.bean.vo.AddressKrmVo;
import com.dranovia.bean.vo.DeviceCountVo;
import com.dranovia.bean.vo.DeviceInfoVo;
import com.dranovia.bean.vo.TrackFertilizationVo;
import com.dranovia.bean.vo.TrackInfoCreateVo;
import com.dranovia.bean.vo.TrackInfoVo;
import com.dranovia.bean.vo.WorkInfoVo;
import com.dranovia.bean.vo.WorkQueryVo;
import com.dranovia.mapper.TransplanterMapper;
import com.dranovia.service.TransplanterService;
import com.dranovia.util.HttpRequestUtil;
import com.dranovia.util.JsonUtil;
import com.dranovia.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 农机作业数据：轨迹、设备、作业记录取自农机终端平台，卡尔曼定位取自卡尔曼平台，历史轨迹存本库
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class TransplanterServiceImpl implements TransplanterService {

    private final TransplanterMapper transplanterMapper;

    /**
     * 农机终端平台地址
     */
    @Value("${transplanter.baseUrl}")
    private String baseUrl;
    /**
     * These credentials are posted to /login by getToken.
     */
    @Value("${transplanter.loginName}")
    private String loginName;
    @Value("${transplanter.passWord}")
    private String passWord;

    /**
     * 卡尔曼定位平台地址
     */
    @Value("${kem.baseUrl}")
    private String kemBaseUrl;

    /**
     * 登录农机终端平台，失败时返回空字符串
     */
    @Override
    public String getToken() {
        Map<String, Object> map = new HashMap<>();
        map.put("userName", loginName);
        map.put("password", passWord);
        // Login replies go through the same envelope check as other calls, so a blank reply, a
        // non-zero code or unparsable text makes this return an empty string.
        Object data = data(HttpRequestUtil.newSendPost(baseUrl + "/login", map));
        return data == null ? "" : JsonUtil.getJsonToBean(data, JSONObject.class).getString("token");
    }

    @Override
    public List<TrackInfoVo> queryTrackList(String start, String end) {
        Map<String, Object> map = new HashMap<>();
        // The sn comes from MachineNum.LS, so only that one terminal's tracks are requested.
        map.put("sn", MachineNum.LS.getValue());
        map.put("startTime", start);
        map.put("endTime", end);
        return tracks(get("/track/list", map));
    }

    @Override
    public PageListVO<DeviceInfoVo> queryDeviceList(Integer page, Integer pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", pageSize);
        // The requested page and pageSize are echoed into the pagination, and the total comes from
        // the platform.
        return page(get("/device/list", map), DeviceInfoVo.class, page, pageSize);
    }

    @Override
    public DeviceInfoVo queryDeviceDetail(String sn) {
        Map<String, Object> map = new HashMap<>();
        map.put("sn", sn);
        Object data = get("/device/detail", map);
        // This is null whenever the platform call fails, so callers must handle a missing detail.
        return data == null ? null : JsonUtil.getJsonToBean(data, DeviceInfoVo.class);
    }

    /**
     * 联适终端的实时轨迹
     */
    @Override
    public List<TrackInfoVo> queryTrackDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("sn", MachineNum.LS.getValue());
        return tracks(get("/track/detail", map));
    }

    @Override
    public DeviceCountVo queryDeviceCount() {
        Object data = get("/device/count", new HashMap<>());
        // A failed call yields an empty DeviceCountVo rather than null.
        return data == null ? new DeviceCountVo() : JsonUtil.getJsonToBean(data, DeviceCountVo.class);
    }

    @Override
    public PageListVO<WorkInfoVo> queryWorkInfoList(WorkQueryVo workQueryVo) {
        // The list and detail queries share one mapping and differ only in the platform path.
        return works("/work/list", workQueryVo);
    }

    @Override
    public PageListVO<WorkInfoVo> queryWorkInfoDetailList(WorkQueryVo workQueryVo) {
        return works("/work/detail", workQueryVo);
    }

    @Override
    public void insertBatch(TrackInfoCreateVo trackInfoCreateVo) {
        transplanterMapper.insertBatch(trackInfoCreateVo);
    }

    @Override
    public List<AddressKrmVo> queryAddressByKEM(String startTime, String endTime) {
        Map<String, Object> map = new HashMap<>();
        map.put("uuid", MachineNum.KEM.getValue());
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        // The positioning platform is called without a token, but its reply uses the same
        // code/data envelope.
        Object data = data(HttpRequestUtil.newSendGet(kemBaseUrl + "/position/list", map));
        List<AddressKrmVo> list = data == null ? new ArrayList<>() : JsonUtil.getJsonToList(data, AddressKrmVo.class);
        // Each ts is normalised the same way as track times: digit-only values are turned into
        // formatted text.
        list.forEach(item -> item.setTs(toDateTime(item.getTs())));
        return list;
    }

    /**
     * 该设备最近一条历史轨迹
     */
    @Override
    public TrackInfoHistoryEntity queryDataByTime(String sn) {
        return transplanterMapper.queryDataByTime(sn);
    }

    /**
     * 带 token 请求农机终端平台，返回 data 部分
     */
    private Object get(String path, Map<String, Object> map) {
        // getToken runs before every request, so each call is preceded by a login. If login fails,
        // an empty token is still sent.
        return data(HttpRequestUtil.newSendGet(baseUrl + path, map, "token", getToken()));
    }

    /**
     * 平台统一返回 {code, msg, data}，code 为 0 时取 data，否则返回 null
     */
    private static Object data(String result) {
        if (StringUtil.isBlank(result)) {
            return null;
        }
        try {
            JSONObject json = JSONObject.parseObject(result);
            // getIntValue returns 0 when code is absent, so a reply without a code is treated like
            // a successful one.
            if (json.getIntValue("code") != 0) {
                log.error("农机平台返回异常：{}", json.getString("msg"));
                return null;
            }
            return json.get("data");
        } catch (Exception e) {
            log.error("农机平台返回解析失败：{}", result);
            return null;
        }
    }

    /**
     * 轨迹点的施肥数据不为空，时间转为 yyyy-MM-dd HH:mm:ss
     */
    private static List<TrackInfoVo> tracks(Object data) {
        List<TrackInfoVo> list = data == null ? new ArrayList<>() : JsonUtil.getJsonToList(data, TrackInfoVo.class);
        list.forEach(item -> {
            // A default fertilization object lets callers read details without a null check.
            if (item.getDetails() == null) {
                item.setDetails(new TrackFertilizationVo());
            }
            item.setMsgtime(toDateTime(item.getMsgtime()));
        });
        return list;
    }

    private PageListVO<WorkInfoVo> works(String path, WorkQueryVo workQueryVo) {
        Map<String, Object> map = new HashMap<>();
        map.put("sn", workQueryVo.getSn());
        map.put("startTime", workQueryVo.getStartTime());
        map.put("endTime", workQueryVo.getEndTime());
        map.put("page", workQueryVo.getPage());
        map.put("limit", workQueryVo.getLimit());
        PageListVO<WorkInfoVo> pageListVO = page(get(path, map), WorkInfoVo.class, workQueryVo.getPage(), workQueryVo.getLimit());
        // getList is never null here because page falls back to an empty list. Points are
        // "lon,lat" text, so 120.1 and 30.2 become "120.1,30.2", and missing coordinates give
        // "null,null".
        pageListVO.getList().forEach(item -> {
            item.setStartPoint(item.getStart_lon() + "," + item.getStart_lat());
            item.setEndPoint(item.getEnd_lon() + "," + item.getEnd_lat());
        });
        return pageListVO;
    }

    /**
     * 平台分页数据 {list, total}
     */
    private static <T> PageListVO<T> page(Object data, Class<T> clazz, Integer page, Integer limit) {
        // A null payload becomes an empty object, so total reads as 0 and the list is empty.
        JSONObject json = data == null ? new JSONObject() : JsonUtil.getJsonToBean(data, JSONObject.class);
        PaginationVO pagination = new PaginationVO();
        // Null page or limit values stay null in the pagination instead of defaulting.
        pagination.setCurrentPage(page == null ? null : page.longValue());
        pagination.setPageSize(limit == null ? null : limit.longValue());
        pagination.setTotal(json.getIntValue("total"));
        PageListVO<T> pageListVO = new PageListVO<>();
        pageListVO.setList(json.containsKey("list") ? JsonUtil.getJsonToList(json.get("list"), clazz) : new ArrayList<>());
        pageListVO.setPagination(pagination);
        return pageListVO;
    }

    /**
     * 平台时间为毫秒时间戳时转为东八区 yyyy-MM-dd HH:mm:ss，其他原样返回
     */
    private static String toDateTime(String time) {
        // Only all-digit strings are converted. Blank or already formatted text passes through
        // unchanged.
        if (StringUtil.isBlank(time) || !time.matches("\\d+")) {
            return time;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The zone is fixed at GMT+8 whatever the server's default zone is. A new formatter per
        // call keeps no shared mutable state.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(Long.parseLong(time)));
    }
}
