/*
 * Moves GPS track records between TransplanterService storage, incoming JSON bodies and a remote
 * trace service at baseUrl. Most methods turn TrackInfoVo or AddressKrmVo rows, or parsed
 * TrackInfoCreateVo lists, into TrackInfoCreateVo objects, usually adding a GeoJSON Point string
 * built from lon and lat. They then insert each record with its own insertBatch call. Two methods
 * first call checkDate and drop the whole batch if its first record repeats the latest stored
 * position. insertAddressAll filters one machine's window, pages it 400 rows at a time and pushes
 * each page through insertAddressKEM and syncES, while queryTransplantByEs reads record ids back
 * from the same service. baseUrl is a static field filled by Spring through its setter, so every
 * HTTP path relies on that injection having run.
 */
package com.dranovia.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.dranovia.base.vo.ActionResult;
import com.dranovia.bean.entity.TrackInfoHistoryEntity;
import com.dranovia.bean.entity.enumeration.MachineNum;
import com.dranovia.bean.vo.AddressKrmVo;
import com.dranovia.bean.vo.GpsTraceRecord;
import com.dranovia.bean.vo.TrackInfoCreateVo;
import com.dranovia.bean.vo.TrackInfoVo;
import com.dranovia.service.ScheduledService;
import com.dranovia.service.TransplanterService;
import com.dranovia.util.CoordinateTransformUtil;
import com.dranovia.util.DataException;
import com.dranovia.util.HttpSendUtil;
import com.dranovia.util.JsonUtil;
import com.dranovia.util.StringUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 
 * 定时任务执行
 *
 */
@Service
public class ScheduledServiceImpl implements ScheduledService {

    private final static Logger log = LoggerFactory.getLogger(ScheduledServiceImpl.class);
    
    /**
     * Static so the static syncES can read it; paths such as "gps/machineTrace" are appended with
     * no separator, so the configured value needs its own trailing slash.
     */
    private static String baseUrl;
    
    /**
     * Spring cannot inject a static field directly, so the value arrives through this instance
     * setter and is copied into the shared static field.
     */
    @Value("${farm.esUrl}")
    public void setBaseUrl(String baseUrl) {
        ScheduledServiceImpl.baseUrl = baseUrl;
    }
    
    private final TransplanterService transplanterService;
    
    public ScheduledServiceImpl(final TransplanterService transplanterService) {
        this.transplanterService = transplanterService;
    }

    /**
     * Covers one whole calendar day, counted back from today: day=0 means today and day=1 means
     * yesterday, from 00:00:00 to 23:59:59. The returned payload is the source list read from
     * storage, not the converted records.
     */
    @Override
    public ActionResult insertTrackInfoByTest(Integer day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH,-day);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String startTime = sdf.format(calendar.getTime())+" 00:00:00";
        String endTime = sdf.format(calendar.getTime())+" 23:59:59";
        List<TrackInfoVo> trackInfoVoList = transplanterService.queryTrackList(startTime,endTime);
        log.info("startTime:{} endTime:{}  executionTime :{} ",startTime,endTime,new Date());
        List<TrackInfoCreateVo> insertList = Lists.newArrayList();
        if(StringUtil.isNotEmpty(trackInfoVoList)){
           for(TrackInfoVo infoVo : trackInfoVoList){
               TrackInfoCreateVo createVo = JsonUtil.getJsonToBean(infoVo, TrackInfoCreateVo.class);
               // Null detail values become ZERO, "" or 0, so no inserted row carries a null in
               // these columns; getDetails() itself must not be null, or this line throws.
               createVo.setD1101(infoVo.getDetails().getD1101() == null ? BigDecimal.ZERO:infoVo.getDetails().getD1101());
               createVo.setD1102(infoVo.getDetails().getD1102() == null ? BigDecimal.ZERO:infoVo.getDetails().getD1102());
               createVo.setD1103(infoVo.getDetails().getD1103() == null ? BigDecimal.ZERO:infoVo.getDetails().getD1103());
               createVo.setD1104(infoVo.getDetails().getD1104() == null ? BigDecimal.ZERO:infoVo.getDetails().getD1104());
               createVo.setD1105(infoVo.getDetails().getD1105() == null ? "":infoVo.getDetails().getD1105());
               createVo.setD1106(infoVo.getDetails().getD1106() == null ? "":infoVo.getDetails().getD1106());
               createVo.setD1107(infoVo.getDetails().getD1107() == null ? BigDecimal.ZERO:infoVo.getDetails().getD1107());
               createVo.setD1108(infoVo.getDetails().getD1108() == null ? BigDecimal.ZERO:infoVo.getDetails().getD1108());
               createVo.setD501(infoVo.getDetails().getD501() == null ? 0 : infoVo.getDetails().getD501().intValue());
               // GeoJSON order is longitude first, so lon 113.6 and lat 34.7 give
               // {"type":"Point","coordinates":[113.6,34.7]}.
               String point = "{\"type\":\"Point\",\"coordinates\":["+createVo.getLon()+","+createVo.getLat()+"]}";
               createVo.setCentral_point(point);
               insertList.add(createVo);
           }
        }
        if(StringUtil.isNotEmpty(insertList)){
            for (TrackInfoCreateVo createVo : insertList) {
                // Records are written one call each, so a failure partway leaves the earlier rows
                // stored.
                transplanterService.insertBatch(createVo);
            }
        }
        log.info("======================插入历史轨迹成功！总共插入【"+insertList.size()+"】条数据========================");
        return ActionResult.success(trackInfoVoList);
    }

    /**
     * Treats the body as a JSON array of records and checks for a duplicate against the latest
     * stored record of MachineNum.LS. Only the first element is compared; if it matches, nothing
     * is inserted and success is still returned.
     */
    @Override
    public ActionResult insertTransplantBySecond(String body) {
        List<TrackInfoCreateVo> insertList =Lists.newArrayList();
        if(StringUtil.isNotEmpty(body)){
            insertList = JSONArray.parseArray(body, TrackInfoCreateVo.class);
        }
        if(StringUtil.isNotEmpty(insertList)){
            Boolean flag = checkDate(MachineNum.LS.getValue(), insertList.get(0));
            if (flag){
                for (TrackInfoCreateVo infoCreateVo : insertList) {
                    transplanterService.insertBatch(infoCreateVo);
                }
                log.info("======================插入历史轨迹成功！总共插入【"+insertList.size()+"】条数据========================");

            }

        }
        return ActionResult.success();
    }
    /**
     * Returns false only when a latest record exists for sn and its sn, lat and lon all equal
     * those of createVo under equals; the timestamp is not compared, and a null from the query
     * means the record is new.
     */
    public Boolean checkDate (String sn,TrackInfoCreateVo createVo){
        Boolean flag =true;
        TrackInfoHistoryEntity historyEntity = transplanterService.queryDataByTime(sn);
        if (historyEntity!=null && historyEntity.getSn().equals(createVo.getSn()) && historyEntity.getLat().equals(createVo.getLat())  && historyEntity.getLon().equals(createVo.getLon())){
            flag =false;
        }
        return flag;
    }


    @Override
    public ActionResult insertAddressAll(String startTime,String endTime,String machineNo) {
        List<TrackInfoVo> trackList = transplanterService.queryTrackList(startTime, endTime);
        if (StringUtil.isNotEmpty(trackList)) {
            // Only the rows of machineNo are kept; the TreeSet keyed on msgtime then keeps only the
            // first row for each timestamp and sorts them ascending.
            List<TrackInfoVo> filterList = trackList.stream().filter(t -> machineNo.equals(t.getSn()))
                    .collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(TrackInfoVo::getMsgtime))), ArrayList::new));

            // Page count is a ceiling division, so 1000 rows give (1000+399)/400 = 3 pages of 400,
            // 400 and 200, and an empty list gives 0 pages.
            int partialLimit = 400; // 每页数量
            int limit = (filterList.size() + partialLimit - 1) / partialLimit; // 设置总页数
            // Page indexes come from an ordered stream, so the collected list keeps pages in index
            // order even though they are built in parallel.
            List<List<TrackInfoVo>> splitList = Stream.iterate(0, n -> n + 1).limit(limit).parallel().map(pageIndex ->
                    filterList.stream()
                            .skip((long) pageIndex * partialLimit) // 跳过前N项
                            .limit(partialLimit) // 获取第N页的元素
                            .parallel() // 并行处理
                            .collect(Collectors.toList()) // 收集结果到列表
            ).collect(Collectors.toList());
            if (StringUtil.isNotEmpty(splitList)) {
                // Pages are sent one after another; a failure stops the loop, but pages sent
                // before it stay on the remote side.
                for (int i = 0; i < splitList.size(); i++) {
                    List<TrackInfoVo> detailList = splitList.get(i);
                    // A page that could not be sent (null) ends the push as a failure.
                    if (StringUtil.isNotEmpty(detailList) && insertAddressKEM(detailList) == null) {
                        return ActionResult.fail("联适GPS实时位置推送失败！");
                    }
                }

            }
        }
        return ActionResult.success("");
    }
    //卡尔曼位置数据同步
    private String insertAddressKEM(List<TrackInfoVo> filterList){
        String result ="";
        JSONArray array = new JSONArray();
        JSONArray jsonArray=new JSONArray();
        filterList.stream().forEach(t->{
            JSONObject js = new JSONObject();
            // Read back later with getString and parsed as yyyy-MM-dd HH:mm:ss, so msgtime must
            // render in exactly that form or LocalDateTime.parse throws and aborts the whole page.
            js.put("gpsTime",t.getMsgtime());
            js.put("imei",t.getSn());
            js.put("gpsSpeed",t.getSpeed());
            //卫星坐标系转百度坐标系
            double[] lonArr = CoordinateTransformUtil.wgs84tobd09(t.getLon().doubleValue(), t.getLat().doubleValue());
            js.put("lng", lonArr[0]);
            js.put("lat", lonArr[1]);
            array.add(js);
        });
        String typeStyle = "yyyy-MM-dd HH:mm:ss";
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(typeStyle);
        //需要加入AtomicReference方式使用
        AtomicReference<JSONObject> jsonIt =new AtomicReference<>();
        AtomicReference<JSONObject> json = new AtomicReference<>();
        AtomicReference<LocalDateTime> parseTime =new AtomicReference<>();
        array.forEach(
                it-> {
                    jsonIt.set((JSONObject) it);
                    json.set(new JSONObject());
                    parseTime.set(LocalDateTime.parse(jsonIt.get().getString("gpsTime"), formatter));
                    // The id is the epoch milliseconds at UTC+8 joined to the imei with no
                    // separator, e.g. 1500 ms and imei "X9" give "1500X9", so one device and
                    // instant always produce the same id.
                    json.get().put("id",parseTime.get().toInstant(ZoneOffset.ofHours(8)).toEpochMilli() + jsonIt.get().getString("imei"));
                    json.get().put("s",jsonIt.get().getString("gpsSpeed"));
                    // Here the order is "lat,lng", the reverse of the GeoJSON Point order used
                    // elsewhere in this class.
                    json.get().put("l",jsonIt.get().getString("lat") +","+ jsonIt.get().getString("lng"));
                    json.get().put("m",jsonIt.get().getString("imei"));
                    // The same instant as the id prefix, in seconds rather than milliseconds at
                    // the same offset.
                    json.get().put("t",parseTime.get().toEpochSecond(ZoneOffset.ofHours(8)));
                    json.get().put("r",1);
                    json.get().put("cid","6597");
                    jsonArray.add(json.get());
                }
        );
        // With no rows nothing is sent and result stays "", which the caller counts as success,
        // not failure.
        if(jsonArray.size()>0){
            //同步数据到ES
            result = syncES(jsonArray);
        }
        // Keeps only resCode. An empty response or a missing resCode leaves "", and a failed send
        // leaves null.
        if (StringUtil.isNotEmpty(result)){
            JSONObject obj = JSONObject.parseObject(result);
            result = obj.get("resCode")==null?"":obj.get("resCode").toString();
        }
        return result;
    }
    /**
     * Posts the whole array as one JSON body. An IOException is only logged, and null is returned
     * so the caller can tell a failed send from an empty reply. The outcome is logged at error
     * level either way.
     */
    private static String syncES(JSONArray array){
        String result=null;
        String url = baseUrl+"gps/machineTrace";
        try {
            result = HttpSendUtil.sendHttpPost(url, "","",array.toJSONString(),null);
        } catch (IOException e) {
            log.error("联适GPS实时位置推送："+e.getMessage());
        }
        log.error("联适GPS实时位置推送结果："+result);
        return result;
    }

    /**
     * Queries the remote trace for one machine between two times and returns only the record ids.
     * A missing or empty response, resData or list at any level yields an empty id list marked as
     * success. Any exception, including a bad time string, becomes a fail result carrying its
     * message.
     */
    @Override
    public ActionResult queryTransplantByEs(String startTime, String endTime, String machineNo) {
        try{
            List<GpsTraceRecord> list = Lists.newArrayList();
            List<String> ids = Lists.newArrayList();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Both times are parsed in the JVM default time zone, while ids pushed by
            // insertAddressKEM use a fixed UTC+8 offset.
            Date startDate = format.parse(startTime);
            Date endDate = format.parse(endTime);
            // Integer division drops the milliseconds, matching the seconds-based "t" field of
            // pushed records.
            long start_time = startDate.getTime()/1000;
            long end_time = endDate.getTime()/1000;
            String url =baseUrl+"gps/trace/"+machineNo+"?startTime="+start_time+"&endTime="+end_time;
            String result = HttpSendUtil.sendHttpGet(url);
            if (StringUtil.isNotEmpty(result)){
                JSONObject obj = JSON.parseObject(result);
                String resData = obj.get("resData")==null?"":obj.get("resData").toString();
                if (StringUtil.isNotEmpty(resData)){
                    JSONObject jsonObject = JSON.parseObject(resData);
                    String listObj = jsonObject.get("list")==null?"":jsonObject.get("list").toString();
                    if (StringUtil.isNotEmpty(listObj)){
                        JSONArray array = JSONArray.parseArray(listObj);
                        list = array.toJavaList(GpsTraceRecord.class);
                    }
                }
            }
            if (StringUtil.isNotEmpty(list)){
                ids = list.stream().map(t->t.getId()).collect(Collectors.toList());
                log.info("========esid:"+JSON.toJSONString(ids));
            }
            return ActionResult.success(ids);
        }catch (Exception e){
            e.printStackTrace();
            log.error("查询ES轨迹失败！失败原因："+e.getMessage());
            return ActionResult.fail("查询ES轨迹失败！失败原因："+e.getMessage());
        }
    }

    /**
     * Maps heading to atz and lng to lon, and fixes sn to MachineNum.KEM's value. All records are
     * built before any insert, so a ts that fails to parse inserts nothing. Any exception is
     * rethrown as DataException with its message.
     */
    @Override
    public ActionResult insertTransplantByKEM(String startTime, String endTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<TrackInfoCreateVo> insertList = Lists.newArrayList();
        List<AddressKrmVo> addressKrmVoList = transplanterService.queryAddressByKEM(startTime,endTime);
        try{
            if(StringUtil.isNotEmpty(addressKrmVoList)){
                for(AddressKrmVo addressKrmVo : addressKrmVoList){
                    TrackInfoCreateVo createVo = new TrackInfoCreateVo();
                    createVo.setAtz(addressKrmVo.getHeading());
                    createVo.setLat(addressKrmVo.getLat());
                    createVo.setLon(addressKrmVo.getLng());
                    createVo.setSpeed(addressKrmVo.getSpeed());
                    // ts must match yyyy-MM-dd HH:mm:ss; SimpleDateFormat parses leniently by
                    // default, so an out-of-range field rolls over instead of failing.
                    createVo.setMsgtime(df.parse(addressKrmVo.getTs()));
                    String point = "{\"type\":\"Point\",\"coordinates\":["+addressKrmVo.getLng()+","+addressKrmVo.getLat()+"]}";
                    createVo.setCentral_point(point);
                    createVo.setSn(MachineNum.KEM.getValue());
                    insertList.add(createVo);
                }
            }
            if(StringUtil.isNotEmpty(insertList)){
                for (TrackInfoCreateVo createVo : insertList) {
                    transplanterService.insertBatch(createVo);
                }
            }
            log.info("======================插入历史轨迹成功！总共插入【"+insertList.size()+"】条数据========================");
            return ActionResult.success();
        }catch (Exception e){
            e.printStackTrace();
            log.error("");
            throw new DataException(e.getMessage());
        }
    }

    /**
     * Stores the parsed records exactly as received, with no duplicate check and no central_point
     * added. Body parsing sits outside the try, so malformed JSON escapes as the parser's own
     * exception rather than DataException.
     */
    @Override
    public ActionResult createTransplantByKEM(String body) {
        List<TrackInfoCreateVo> insertList = Lists.newArrayList();
        if(StringUtil.isNotEmpty(body)){
            insertList = JSONArray.parseArray(body, TrackInfoCreateVo.class);
        }
        try{
            if(StringUtil.isNotEmpty(insertList)){
                for (TrackInfoCreateVo createVo : insertList) {
                    transplanterService.insertBatch(createVo);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            log.error("定时任务插入卡尔曼农机轨迹接口调用失败！失败原因："+e.getMessage());
            throw new DataException("定时任务插入卡尔曼农机轨迹接口调用失败！失败原因："+e.getMessage());
        }
        log.info("======================插入历史轨迹成功！总共插入【"+insertList.size()+"】条数据========================");
        return ActionResult.success();
    }

    /**
     * The duplicate check uses the first record's own sn, so it works for any machine in the body.
     * Each record gets its Point string before insert. As in createTransplantByKEM, body parsing
     * happens outside the try.
     */
    @Override
    public ActionResult createTransplantByZYNJ(String body) {
        List<TrackInfoCreateVo> insertList = Lists.newArrayList();
        if(StringUtil.isNotEmpty(body)){
            insertList = JSONArray.parseArray(body, TrackInfoCreateVo.class);
        }
        try{
            if(StringUtil.isNotEmpty(insertList)){
                //判断是否与最近一条记录重复
                Boolean flag = checkDate(insertList.get(0).getSn(), insertList.get(0));
                if (flag){
                    for (TrackInfoCreateVo createVo : insertList) {
                        String point = "{\"type\":\"Point\",\"coordinates\":["+createVo.getLon()+","+createVo.getLat()+"]}";
                        createVo.setCentral_point(point);
                        transplanterService.insertBatch(createVo);
                    }
                    log.info("======================插入历史轨迹成功！总共插入【"+insertList.size()+"】条数据========================");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            log.error("定时任务插入中原农机轨迹接口调用失败！失败原因："+e.getMessage());
            throw new DataException("定时任务插入中原农机轨迹接口调用失败！失败原因："+e.getMessage());
        }

        return ActionResult.success();
    }

    /**
     * Builds create records from queryTrackDetail rows with the same null defaults and Point
     * string as insertTrackInfoByTest, but performs no insert and returns null.
     */
    private ActionResult insertAddress(){
        List<TrackInfoVo> list = transplanterService.queryTrackDetail();
        List<TrackInfoCreateVo> insertList = Lists.newArrayList();
        if(StringUtil.isNotEmpty(list)){
            for(TrackInfoVo infoVo : list){
                TrackInfoCreateVo createVo = JsonUtil.getJsonToBean(infoVo, TrackInfoCreateVo.class);
                createVo.setD1101(infoVo.getDetails().getD1101() == null ? BigDecimal.ZERO:infoVo.getDetails().getD1101());
                createVo.setD1102(infoVo.getDetails().getD1102() == null ? BigDecimal.ZERO:infoVo.getDetails().getD1102());
                createVo.setD1103(infoVo.getDetails().getD1103() == null ? BigDecimal.ZERO:infoVo.getDetails().getD1103());
                createVo.setD1104(infoVo.getDetails().getD1104() == null ? BigDecimal.ZERO:infoVo.getDetails().getD1104());
                createVo.setD1105(infoVo.getDetails().getD1105() == null ? "":infoVo.getDetails().getD1105());
                createVo.setD1106(infoVo.getDetails().getD1106() == null ? "":infoVo.getDetails().getD1106());
                createVo.setD1107(infoVo.getDetails().getD1107() == null ? BigDecimal.ZERO:infoVo.getDetails().getD1107());
                createVo.setD1108(infoVo.getDetails().getD1108() == null ? BigDecimal.ZERO:infoVo.getDetails().getD1108());
                createVo.setD501(infoVo.getDetails().getD501() == null ? 0 : infoVo.getDetails().getD501().intValue());
                String point = "{\"type\":\"Point\",\"coordinates\":["+createVo.getLon()+","+createVo.getLat()+"]}";
                createVo.setCentral_point(point);
                insertList.add(createVo);
            }
        }

        return null;
    }


}
