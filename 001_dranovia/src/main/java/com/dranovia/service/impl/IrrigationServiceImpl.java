/*
 * Serves irrigation dashboards and switches field controllers through a remote HTTP service
 * configured under shhw.*. Read methods mostly run one IrrigationMapper query for the main rows,
 * run further queries for names, status or statistics, and join the results in memory by id.
 * Switching goes through ctlOff or allOff. Each looks up controllers by code, gets a token from
 * IrrigationCtlShhwService and calls onOff for each controller; onOff posts the switch request,
 * saves the new on/off state only on a 200 reply and then writes an operation log through
 * MqttClientService. DOSAGE_PER_MINUTE is the one rate that turns run time into dosage, both in
 * the statistics queries and in dayDosage.
 */
package com.dranovia.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUnit;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dranovia.bean.ca.IrrigationCase;
import com.dranovia.bean.dto.CtlOffDto;
import com.dranovia.bean.dto.PondDTO;
import com.dranovia.bean.entity.FlowmeterLogEntity;
import com.dranovia.bean.entity.IrrigateCtlEntity;
import com.dranovia.bean.vo.CtlVo;
import com.dranovia.bean.vo.DosageDateVo;
import com.dranovia.bean.vo.EquipmentVo;
import com.dranovia.bean.vo.FieldVo;
import com.dranovia.bean.vo.ImageDataVo;
import com.dranovia.bean.vo.IrrigateFormulaVo;
import com.dranovia.bean.vo.IrrigationSystemDataVo;
import com.dranovia.bean.vo.IrrigationVo;
import com.dranovia.bean.vo.IrrigationWarnVo;
import com.dranovia.bean.vo.PondVO;
import com.dranovia.bean.vo.UnitOnOffVo;
import com.dranovia.bean.vo.UnitVo;
import com.dranovia.bean.vo.WaterLevelVo;
import com.dranovia.bean.vo.WaterValveVO;
import com.dranovia.mapper.FlowmeterLogMapper;
import com.dranovia.mapper.IrrigateCtlMapper;
import com.dranovia.mapper.IrrigationMapper;
import com.dranovia.service.IrrigateCtlService;
import com.dranovia.service.IrrigationCtlShhwService;
import com.dranovia.service.IrrigationService;
import com.dranovia.service.MqttClientService;
import com.dranovia.util.BigDecimalUtils;
import com.dranovia.util.DateUtils;
import com.dranovia.util.HttpRequestUtil;
import com.dranovia.util.IdGenerator;
import com.dranovia.util.JsonUtil;
import com.dranovia.util.ParamAESUtil;
import com.dranovia.util.StringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
@Slf4j
public class IrrigationServiceImpl implements IrrigationService {
    private final IrrigationMapper irrigationMapper;
    private final FlowmeterLogMapper flowmeterLogMapper;
    private final IrrigateCtlMapper irrigateCtlMapper;
    private final IrrigateCtlService irrigateCtlService;
    /**
     * Only its login() is used here, once per ctlOff, allOff or flowmeter read, to obtain the
     * token sent in the Token header of the remote calls.
     */
    private final IrrigationCtlShhwService irrigationCtlShhwService;
    private final MqttClientService mqttClientService;

    /**
     * loginName is sent as uname in every switch request; baseUrl is prefixed to switchUrl or
     * sensorListUrl to form the two remote endpoints.
     */
    @Value("${shhw.loginName}")
    private String loginName;
    @Value("${shhw.baseUrl}")
    private String baseUrl;
    @Value("${shhw.switchUrl}")
    private String switchUrl;
    @Value("${shhw.sensorListUrl}")
    private String sensorListUrl;

    /**
     * Dosage per minute of run time, passed as a query parameter to the statistics queries and
     * multiplied in dayDosage; for example 90 seconds is 1.50 minutes, which gives 120 at this
     * rate.
     */
    private static final Double DOSAGE_PER_MINUTE = 80.00;

    /**
     * Returns one page of plans, each with a unit text and control flag filled in; the total from
     * planListCount is handed to setData alongside the page.
     */
    @Override
    public List<IrrigationVo> planList(IrrigationCase irrigationCase) {
        Long pageNum = irrigationCase.getCurrentPage();
        Long pageSize = irrigationCase.getPageSize();
        if (pageNum != null && pageSize != null) {
            // Converts the 1-based page to a row offset, e.g. page 3 of size 10 starts at row 20;
            // if either value is missing, start keeps whatever the case already held.
            irrigationCase.setStart((pageNum - 1) * pageSize);
        }
        List<IrrigationVo> list = irrigationMapper.planList(irrigationCase);
        Integer count = irrigationMapper.planListCount(irrigationCase);
        // Unit names are fetched in one query for the whole page and matched by planId below, so
        // an empty page skips that query.
        if (list.size() > 0) {
            List<UnitVo> unList = irrigationMapper.queryUnitList(list);
            list.forEach(item -> {
                // A plan whose irrigate text contains the phrase 全局灌溉 shows that text as is; any
                // other plan lists its units' names joined as "A , B", or an empty text when none
                // match.
                if (StringUtil.isNotBlank(item.getIrrigateText()) && item.getIrrigateText().indexOf("全局灌溉") > -1) {
                    item.setUnitText(item.getIrrigateText());
                } else {
                    List<String> nameList = unList.stream()
                            .filter(it -> it.getPlanId().equals(item.getPlanId()))
                            .map(it -> it.getName()).collect(Collectors.toList());
                    item.setUnitText(StringUtil.join(nameList, " , "));
                }
            });
        }
        List<String> planIds = list.stream().map(IrrigationVo::getPlanId).collect(Collectors.toList());
        List<IrrigationVo> irrigationVos = irrigationMapper.planCtlList(planIds);
        // Takes planCtl from the first control row with the same planId; a plan with no such row
        // keeps the planCtl it came with.
        list.forEach(item -> {
            IrrigationVo irrigationVo = irrigationVos.stream().filter(it -> it.getPlanId().equals(item.getPlanId())).findFirst().orElse(null);
            if (ObjectUtil.isNotEmpty(irrigationVo)) {
                item.setPlanCtl(irrigationVo.getPlanCtl());
            }
        });
        return irrigationCase.setData(list, count);
    }

    @Override
    public List<IrrigateFormulaVo> irrigateFormulaList(String periodName, Integer companyId) {
        return irrigationMapper.irrigateFormulaList(periodName, companyId);
    }

    /**
     * Lists the units of a plan, overlays live statistics on them and stamps them all with the
     * current server time.
     */
    @Override
    public List<UnitVo> unitVoListByPlanId(String planId, String id, Integer companyId) {
        List<UnitVo> list = irrigationMapper.unitVoListByPlanId(planId,id, companyId);
        if (list.size() > 0) {
            // Taken once before the loop so every unit carries the same timestamp, in Hutool's
            // default yyyy-MM-dd HH:mm:ss form.
            String nowTime = DateUtil.date().toString();
            List<UnitVo> listStat = irrigationMapper.unitVoListByPlanIdStat(planId, id, DOSAGE_PER_MINUTE, companyId);
            list.forEach(item -> {
                // Every stat row is compared against every unit; a unit that matches no stat row
                // keeps its own dosage, status and times, and if several rows match, the last one
                // wins.
                listStat.forEach(it -> {
                    if (item.getId().equals(it.getId())) {
                        item.setDosage(it.getDosage());
                        item.setStatus(it.getStatus());
                        item.setStartTime(it.getStartTime());
                        item.setEndTime(it.getEndTime());
                    }
                });
                item.setNowTime(nowTime);
            });
        }
        return list;
    }

    /**
     * Only the gg figures and sumVal are filled here; the ps fields of the returned object stay
     * unset.
     */
    @Override
    public IrrigationSystemDataVo unitVoStatByPlanId(String planId, String id, Integer companyId) {
        IrrigationSystemDataVo irrigationSystemDataVo = new IrrigationSystemDataVo();
        setGgData(irrigationSystemDataVo, planId, id, companyId);
        return irrigationSystemDataVo;
    }

    /**
     * Same totals as setGgData, but the plan id is looked up from psPlanIdLimit(id) first and the
     * results go into the ps fields; the fertilizer total is summed but never written to the
     * result.
     */
    private void setPsData(IrrigationSystemDataVo irrigationSystemDataVo,String id, Integer companyId) {
        //根据id获取到计划
        EquipmentVo planInfo = irrigationMapper.psPlanIdLimit(id);
        String planId = planInfo.getPlanId();
        List<UnitVo> list = irrigationMapper.unitVoStatByPlanId(planId, id, DOSAGE_PER_MINUTE, companyId);
        String execTime = irrigationMapper.getExectimeById(planId, companyId);
        Date execTimeDate = DateUtils.stringToDates(execTime);
        if (list.size() > 0) {
            List<UnitVo> nameList = irrigationMapper.unitList(list);
            list.forEach(item -> {
                nameList.forEach(it -> {
                    if (item.getId().equals(it.getId())) {
                        item.setArea(it.getArea());
                        item.setName(it.getName());
                    }
                });
            });
        }
        // The AtomicReference holders exist because the forEach lambda below can only capture
        // effectively final variables; the loop itself is sequential.
        AtomicReference<BigDecimal> areaSum = new AtomicReference<>(new BigDecimal("0.00"));//灌溉总面积
        AtomicReference<BigDecimal> areaFinish = new AtomicReference<>(new BigDecimal("0.00"));//已完成面积
        AtomicReference<Integer> ggCount = new AtomicReference<>(0);//已完成分组数量
        Integer countAll = list.size();//总分组数量
        AtomicReference<BigDecimal> operationTime = new AtomicReference<>(new BigDecimal("0.00"));//运行总时长（秒）
        AtomicReference<BigDecimal> sumTime = new AtomicReference<>(new BigDecimal("0.00"));//灌溉总时长（秒）
        AtomicReference<BigDecimal> sumVal = new AtomicReference<>(new BigDecimal("0.00"));//施肥总量
        list.forEach(item -> {
            BigDecimal itemArea = new BigDecimal(item.getArea());
            BigDecimal itemTime = new BigDecimal(item.getValTime());
            BigDecimal itemAllTime = new BigDecimal(item.getSumValTime());
            BigDecimal itemSumVal = new BigDecimal(item.getSumVal());
            if (itemTime.doubleValue() >= itemAllTime.doubleValue()) {
                ggCount.getAndSet(ggCount.get() + 1);
                areaFinish.set(areaFinish.get().add(itemArea));
            }
            operationTime.set(operationTime.get().add(itemTime));
            sumTime.set(sumTime.get().add(itemAllTime));
            sumVal.set(sumVal.get().add(itemSumVal));
            areaSum.set(areaSum.get().add(itemArea));
        });
        irrigationSystemDataVo.setPsExecTime(execTimeDate);
        //运行总时长
        String psOperationTime = operationTime.get().toString();
        irrigationSystemDataVo.setPsOperationTime(DateUtils.secondsToHourMinuteSecond(psOperationTime));
        //总时长
        String psSumTime = sumTime.get().toString();
        irrigationSystemDataVo.setPsSumTime(DateUtils.secondsToHourMinuteSecond(psSumTime));
        //剩余时长
        String psSurplustTime = BigDecimalUtils.sub(psSumTime, psOperationTime).toString();
        irrigationSystemDataVo.setPsSurplustTime(DateUtils.secondsToHourMinuteSecond(psSurplustTime));
        //进度
        String psTimeProgress = "0";
        if (BigDecimal.ZERO.compareTo(new BigDecimal(psSumTime)) != 0) {
            psTimeProgress = BigDecimalUtils.mul(BigDecimalUtils.div(psOperationTime, psSumTime, 4), "100", 1).toString();
        }
        irrigationSystemDataVo.setPsTimeProgress(psTimeProgress);
        //灌溉总面积
        String psAreaSum = areaSum.get().toString();
        irrigationSystemDataVo.setPsAreaSum(psAreaSum);
        //已完成面积
        String psAreaFinish = areaFinish.get().toString();
        irrigationSystemDataVo.setPsAreaFinish(psAreaFinish);
        //剩余面积
        String psAreaSurplust = BigDecimalUtils.sub(psAreaSum, psAreaFinish).toString();
        irrigationSystemDataVo.setPsAreaSurplust(psAreaSurplust);
        //面积进度
        String psAreaProgress = "0";
        if (BigDecimal.ZERO.compareTo(new BigDecimal(psAreaSum)) != 0) {
            psAreaProgress = BigDecimalUtils.mul(BigDecimalUtils.div(psAreaFinish, psAreaSum, 4),
                    "100", 1).toString();
        }
        irrigationSystemDataVo.setPsAreaProgress(psAreaProgress);
        //总分组数量
        Integer psCountAll = countAll;
        irrigationSystemDataVo.setPsCountAll(psCountAll);
        //已完成分组数量
        Integer psFinishCount = ggCount.get();
        irrigationSystemDataVo.setPsFinishCount(psFinishCount);
        //剩余分组数量
        Integer psSurplustCount = psCountAll - psFinishCount;
        irrigationSystemDataVo.setPsSurplustCount(psSurplustCount);
    }

    /**
     * Sums per-unit run time, planned time, fertilizer and area for one plan, then derives
     * remaining values and percentages into the gg fields.
     */
    private void setGgData(IrrigationSystemDataVo irrigationSystemDataVo, String planId, String id, Integer companyId) {
        // Each row carries valTime (seconds run so far), sumValTime (planned seconds) and sumVal
        // as strings; together with area, all must be numeric by the time of the loop below,
        // because new BigDecimal throws otherwise.
        List<UnitVo> list = irrigationMapper.unitVoStatByPlanId(planId, id, DOSAGE_PER_MINUTE, companyId);
        String execTime = irrigationMapper.getExectimeById(planId, companyId);
        Date execTimeDate = DateUtils.stringToDates(execTime);
        // Name and area come from a second lookup by unit id; a unit absent from that lookup keeps
        // the area the stat query returned.
        if (list.size() > 0) {
            List<UnitVo> nameList = irrigationMapper.unitList(list);
            list.forEach(item -> {
                nameList.forEach(it -> {
                    if (item.getId().equals(it.getId())) {
                        item.setArea(it.getArea());
                        item.setName(it.getName());
                    }
                });
            });
        }
        AtomicReference<BigDecimal> areaSum = new AtomicReference<>(new BigDecimal("0.00"));//灌溉总面积
        AtomicReference<BigDecimal> areaFinish = new AtomicReference<>(new BigDecimal("0.00"));//已完成面积
        AtomicReference<Integer> ggCount = new AtomicReference<>(0);//已完成分组数量
        Integer countAll = list.size();//总分组数量
        AtomicReference<BigDecimal> operationTime = new AtomicReference<>(new BigDecimal("0.00"));//运行总时长（秒）
        AtomicReference<BigDecimal> sumTime = new AtomicReference<>(new BigDecimal("0.00"));//灌溉总时长（秒）
        AtomicReference<BigDecimal> sumVal = new AtomicReference<>(new BigDecimal("0.00"));//施肥总量
        // Each unit adds to every total, and only finished units add to the finished area and
        // count.
        list.forEach(item -> {
            BigDecimal itemArea = new BigDecimal(item.getArea());
            BigDecimal itemTime = new BigDecimal(item.getValTime());
            BigDecimal itemAllTime = new BigDecimal(item.getSumValTime());
            BigDecimal itemSumVal = new BigDecimal(item.getSumVal());
            // A unit is finished once run time reaches its plan: 600 of 600 seconds counts, 599 of
            // 600 does not.
            if (itemTime.doubleValue() >= itemAllTime.doubleValue()) {
                ggCount.getAndSet(ggCount.get() + 1);
                areaFinish.set(areaFinish.get().add(itemArea));
            }
            operationTime.set(operationTime.get().add(itemTime));
            sumTime.set(sumTime.get().add(itemAllTime));
            sumVal.set(sumVal.get().add(itemSumVal));
            areaSum.set(areaSum.get().add(itemArea));
        });
        irrigationSystemDataVo.setSumVal(sumVal.get().toString());
        irrigationSystemDataVo.setGgExecTime(execTimeDate);//执行时间
        //运行总时长
        String ggOperationTime = operationTime.get().toString();
        irrigationSystemDataVo.setGgOperationTime(DateUtils.secondsToHourMinuteSecond(ggOperationTime));
        //总时长
        String ggSumTime = sumTime.get().toString();
        irrigationSystemDataVo.setGgSumTime(DateUtils.secondsToHourMinuteSecond(ggSumTime));
        //剩余时长
        String ggSurplustTime = BigDecimalUtils.sub(ggSumTime, ggOperationTime).toString();
        irrigationSystemDataVo.setGgSurplustTime(DateUtils.secondsToHourMinuteSecond(ggSurplustTime));
        //进度
        String ggTimeProgress = "0";
        // The zero check avoids dividing by an empty plan; otherwise the run share is kept to four
        // decimals and scaled to one decimal, e.g. 1200 / 3600 → 0.3333 → 33.3.
        if (BigDecimal.ZERO.compareTo(new BigDecimal(ggSumTime)) != 0) {
            ggTimeProgress = BigDecimalUtils.mul(BigDecimalUtils.div(ggOperationTime, ggSumTime, 4), "100", 1).toString();
        }
        irrigationSystemDataVo.setGgTimeProgress(ggTimeProgress);
        //灌溉总面积
        String ggAreaSum = areaSum.get().toString();
        irrigationSystemDataVo.setGgAreaSum(ggAreaSum);
        //已完成面积
        String ggAreaFinish = areaFinish.get().toString();
        irrigationSystemDataVo.setGgAreaFinish(ggAreaFinish);
        //剩余面积
        String ggAreaSurplust = BigDecimalUtils.sub(ggAreaSum, ggAreaFinish).toString();
        irrigationSystemDataVo.setGgAreaSurplust(ggAreaSurplust);
        //面积进度
        String ggAreaProgress = "0";
        // Same pattern for area: 2.5 finished of 10 total → 0.25 → 25 percent, and "0" when the
        // total area is zero.
        if (BigDecimal.ZERO.compareTo(new BigDecimal(ggAreaSum)) != 0) {
            ggAreaProgress = BigDecimalUtils.mul(BigDecimalUtils.div(ggAreaFinish, ggAreaSum, 4), "100", 1).toString();
        }
        irrigationSystemDataVo.setGgAreaProgress(ggAreaProgress);
        //总分组数量
        Integer ggCountAll = countAll;
        irrigationSystemDataVo.setGgCountAll(ggCountAll);
        //已完成分组数量
        Integer ggFinishCount = ggCount.get();
        irrigationSystemDataVo.setGgFinishCount(ggFinishCount);
        //剩余分组数量
        Integer ggSurplustCount = ggCountAll - ggFinishCount;
        irrigationSystemDataVo.setGgSurplustCount(ggSurplustCount);
    }

    /**
     * Builds the main-equipment cards: daily and yearly dosage, running status and, when one
     * exists, the current plan with the company's total dosage.
     */
    @Override
    public List<EquipmentVo> underwayPlanId(Integer companyId) {
        List<EquipmentVo> equipmentVos = irrigationMapper.equipmentList(companyId);
        if (equipmentVos.size() > 0) {
            irrigationMapper.underwayIdToNow(DOSAGE_PER_MINUTE,companyId);
            List<EquipmentVo> yearList = irrigationMapper.underwayIdToYear(DOSAGE_PER_MINUTE,companyId);
            List<EquipmentVo> statList = irrigationMapper.queryMainStatus(companyId);
            equipmentVos.forEach(item -> {
                //主设备id对应的控制器id，用于查询当日用量
                String ctlId = "";
                if (item.getId().equals("5305")){
                    ctlId = "20250612102";
                }
                if (item.getId().equals("5304")){
                    ctlId = "20250612101";
                }
                if (item.getId().equals("5303")){
                    ctlId = "20250612103";
                }
                String dayDosage = irrigationMapper.selectDayDosage(ctlId);
                item.setDayDosage(dayDosage);

                // The yearly figures and status rows come from company-wide queries run once
                // before the loop and are matched to each equipment by id.
                yearList.forEach(it -> {
                    if (it.getId().equals(item.getId())) {
                        item.setYearDosage(it.getYearDosage());
                    }
                });
                statList.forEach(it -> {
                    if (it.getId().equals(item.getId())) {
                        // Any positive status count marks the equipment as running (1); zero means
                        // stopped.
                        item.setStatus(it.getStatus() > 0 ? 1 : 0);
                    }
                });
                // Defaults are applied after both joins so that equipment with no dosage or status
                // rows shows "0.00" and 0.
                if (StringUtil.isBlank(item.getDayDosage())){
                    item.setDayDosage("0.00");
                }
                if (StringUtil.isBlank(item.getYearDosage())){
                    item.setYearDosage("0.00");
                }
                if (item.getStatus() == null){
                    item.setStatus(0);
                }
                // Plan fields are set only when planIdLimit returns a row; sumDosage takes only
                // companyId, so every equipment of a company gets the same total.
                EquipmentVo planInfo = irrigationMapper.planIdLimit(item.getId(), companyId);
                if (planInfo != null) {
                    Integer sumDosage = irrigationMapper.sumDosage(companyId);
                    item.setSumDosage(String.valueOf(sumDosage));
                    item.setPlanId(planInfo.getPlanId());
                    item.setPlanStart(planInfo.getPlanStart());
                    item.setPlanEnd(planInfo.getPlanEnd());
                }
            });
        }
        return equipmentVos;
    }

    /**
     * Merges time ranges and returns the merged length, converted to minutes, times
     * DOSAGE_PER_MINUTE. Rows must come sorted by start time. A row whose start falls within the
     * current range (ends included) extends it; any other row closes the range and starts a new one.
     */
    private String dayDosage(List<EquipmentVo> list) {
        DateTime startDate = null;
        DateTime endDate = null;
        Long sumSeconds = 0L;
        for (EquipmentVo item : list) {
            // The first row only seeds the current range; nothing is added until a later row
            // breaks it or the loop ends.
            if (startDate == null) {
                startDate = DateUtil.parse(item.getStartTime());
                endDate = DateUtil.parse(item.getEndTime());
                continue;
            }
            DateTime nowStart = DateUtil.parse(item.getStartTime());
            DateTime nowEnd = DateUtil.parse(item.getEndTime());
            // Example: rows 08:00–09:00, 08:30–10:00 and 11:00–11:30 merge the first two into
            // 08:00–10:00 (7200 s); the third closes that range, and the final step adds its 1800
            // s, for 9000 s in total.
            if (endDate.getTime() >= nowStart.getTime() && nowStart.getTime() >= startDate.getTime()) {
                if (endDate.getTime() < nowEnd.getTime()) {
                    endDate = nowEnd;
                }
                continue;
            }
            // The closed range's length is added before the new row becomes the current range, so
            // each merged range is counted exactly once.
            sumSeconds = sumSeconds + DateUtil.between(startDate, endDate, DateUnit.SECOND);
            System.out.println("sumMs=======================" + sumSeconds);
            endDate = nowEnd;
            startDate = nowStart;
        }
        // An empty list leaves sumSeconds at 0, and the result is "0".
        if (list.size() > 0 && startDate != null && endDate != null) {
            sumSeconds = sumSeconds + DateUtil.between(startDate, endDate, DateUnit.SECOND);
        }
        BigDecimal sum = new BigDecimal(sumSeconds);
        // Minutes are truncated to two decimals before the multiplication, e.g. 100 s → 1.66 min →
        // 132.80, returned as "132.8" after trailing zeros are stripped.
        BigDecimal value = sum.divide(new BigDecimal(60),2, RoundingMode.DOWN).multiply(new BigDecimal(DOSAGE_PER_MINUTE));
        return value.stripTrailingZeros().toString();
    }

    /**
     * Returns one series per device id, keyed sb_n, in which real daily dosage rows are padded
     * with zero rows for the days of rangTime that have no data.
     */
    @Override
    public JSONObject dosageStatVo(String ids, String rangTime, Integer companyId) {
        String startTime = null;
        String endTime = null;
        if (StringUtil.isNotBlank(rangTime)) {
            // rangTime is expected as two comma-separated dates, the start first and the end
            // second.
            String[] split = rangTime.split(",");
            startTime = split[0];
            endTime = split[1];
        }
        List<String> idList = Arrays.asList(ids.split(","));
        JSONObject json = new JSONObject();
        if (idList.size() == 0) {
            return json;
        }
        // Dosage rows and display names are each read once for all ids, then split per id below.
        List<DosageDateVo> dosageDateVos = irrigationMapper.dosageStatVo(idList, startTime, endTime, DOSAGE_PER_MINUTE,companyId);
        List<DosageDateVo> nameList = irrigationMapper.mainNameList(idList,companyId);
        DateTime start = DateUtil.parse(startTime);
        DateTime end = DateUtil.parse(endTime);
        // A blank range has no days to fill, so only the real rows are returned.
        long between = start == null || end == null ? 0 : DateUtil.between(start, end, DateUnit.DAY);
        idList.forEach(item -> {
            List<DosageDateVo> name = nameList.stream()
                    .filter(it -> item.equals(it.getBindId())).collect(Collectors.toList());
            // An id with no name row is skipped entirely, so the result gets no key for it.
            if (name.size() > 0) {
                List<DosageDateVo> collect = dosageDateVos.stream()
                        .filter(it -> it.getBindId().equals(item))
                        .collect(Collectors.toList());
                collect.forEach(it -> {
                    it.setBindName(name.get(0).getBindName());
                });
                // Filler rows are built for every day of the range, whether or not real rows
                // exist.
                List<DosageDateVo> date = createDate(start, between, item, name.get(0).getBindName());
                // One key per device, numbered by its place in ids: sb_1, sb_2, ...
                String key = "sb_" + (idList.indexOf(item) + 1);
                if (collect.size() == 0) {
                    json.put(key, date);
                } else {
                    // Real rows win: a filler row is dropped when its yyyy-MM-dd string equals a
                    // real row's startTime, so the two must use the same format to match. With a
                    // three-day range and data only on the second day, the series is zero, real,
                    // zero.
                    List<String> dateList = collect.stream().map(it -> it.getStartTime()).collect(Collectors.toList());
                    List<DosageDateVo> collect2 = date.stream().filter(it -> !dateList.contains(it.getStartTime())).collect(Collectors.toList());
                    collect.addAll(collect2);
                    // Sorting compares the startTime strings, which orders correctly because
                    // yyyy-MM-dd text sorts in date order.
                    json.put(key, collect.stream().sorted(Comparator.comparing(DosageDateVo::getStartTime)).collect(Collectors.toList()));
                }
            }
        });
        return json;
    }

    /**
     * Builds between zero-dosage rows starting at start, one per day, with the end day excluded: a
     * range whose days are three apart gives offsets 0, 1 and 2. Zero or a negative count gives an
     * empty list.
     */
    private List<DosageDateVo> createDate(DateTime start, Long between, String id, String name) {
        List<DosageDateVo> newList = new ArrayList<>();
        for (int i = 0; i < between; i++) {
            DosageDateVo dosageDateVo = new DosageDateVo();
            DateTime nowDate = DateUtil.offsetDay(start, i);
            String dateStr = nowDate.toDateStr();
            dosageDateVo.setStartTime(dateStr);
            dosageDateVo.setVal("0.00");
            dosageDateVo.setBindId(id);
            dosageDateVo.setBindName(name);
            newList.add(dosageDateVo);
        }
        return newList;
    }

    /**
     * Passes straight through to the mapper, scoped by type and company.
     */
    @Override
    public List<String> queryDateByType(Integer type, Integer companyId) {
        return irrigationMapper.queryDateByType(type, companyId);
    }

    @Override
    public List<ImageDataVo> imgListByTypeAndDate(Integer type, String date, Integer companyId) {
        return irrigationMapper.imgListByTypeAndDate(type, date, companyId);
    }

    @Override
    public List<IrrigationWarnVo> irrigationMonitoring(Long id) {
        return irrigationMapper.irrigationMonitoring(id);
    }

    /**
     * Fills the controller list and unit count only when the equipment exists; otherwise null is
     * returned.
     */
    @Override
    public EquipmentVo mainEquipment(String id) {
        EquipmentVo equipmentVo = irrigationMapper.mainEquipment(id);
        if (equipmentVo != null) {
            List<CtlVo> list = irrigationMapper.mainEquipmentList(id);
            equipmentVo.setList(list);
            equipmentVo.setUnitCount(irrigationMapper.unitCount(id));
        }
        return equipmentVo;
    }

    @Override
    public Integer addPlan(String id, Integer status) {
        return irrigationMapper.addPlan(id, status);
    }

    @Override
    public FieldVo selectById(String fieldId) {
        // The incoming field id arrives encrypted and is decrypted with ParamAESUtil before the
        // lookup, so callers must pass the encrypted form.
        String id = ParamAESUtil.dealStr(fieldId, ParamAESUtil.DECRYPT);//对传入字段进行解密
        return irrigationMapper.selectById(id);
    }

    /**
     * Splits a company's sites by type: 1 goes to pumps, 2 to ponds, and any other type is
     * dropped. Every row gets a [lng, lat] pair for map display.
     */
    @Override
    public PondVO pondList(Integer companyId) {
        List<PondDTO> list = irrigationMapper.selectPondByCompanyId(companyId);
        List<PondDTO> pumpList = new ArrayList<>();
        List<PondDTO> pondList = new ArrayList<>();
        for (PondDTO pondDTO : list) {
            // The order is longitude first, then latitude.
            String[] data = new String[]{pondDTO.getLng(),pondDTO.getLat()};
            pondDTO.setData(data);

            if (1 == pondDTO.getType()) {
                pumpList.add(pondDTO);
            }
            if (2 == pondDTO.getType()) {
                pondList.add(pondDTO);
            }

        }
        PondVO pondVO = new PondVO();
        pondVO.setPumpList(pumpList);
        pondVO.setPondList(pondList);
        return pondVO;
    }

    @Override
    public List<WaterValveVO> getWaterValves(Integer companyId,String groupId) {
        return irrigationMapper.getWaterValves(companyId,groupId);
    }

    @Override
    public List<UnitVo> fieldAndWaterValveList(String id, Integer companyId) {
        List<UnitVo> list = irrigationMapper.fieldList(companyId);
        List<UnitVo> waterValveList = irrigationMapper.waterValveList(id, companyId);
        List<WaterLevelVo> waterLevelList = irrigationMapper.waterLevelList(id, companyId);
        for(UnitVo unitVo:list){
            // Takes the nested valve list from the first valve row whose id equals the field's id;
            // a field without one keeps its own list.
            List<UnitVo> waterValves = waterValveList.stream().filter(wv -> unitVo.getId().equals(wv.getId())).collect(Collectors.toList());
            if(CollUtil.isNotEmpty(waterValves)){
                unitVo.setList(waterValves.get(0).getList());
            }

            // Water levels are matched by fieldId, and all matches are attached, not just the
            // first.
            List<WaterLevelVo> waterLevels = waterLevelList.stream().filter(wl -> unitVo.getId().equals(wl.getFieldId())).collect(Collectors.toList());
            if(CollUtil.isNotEmpty(waterLevels)){
                unitVo.setWaterLevelList(waterLevels);
            }

        }
        return list;
    }

    @Override
    public String getFlowmeterValue(String code) {
        String flowmeterValue = "0";
        QueryWrapper<IrrigateCtlEntity> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(IrrigateCtlEntity::getCode, code);
        // MyBatis-Plus selectOne expects at most one row per code and fails if several match.
        IrrigateCtlEntity irrigateCtlEntity = irrigateCtlMapper.selectOne(wrapper);

        if (ObjectUtil.isNotEmpty(irrigateCtlEntity)) {
            //调用上海华维所传感器设备信息查询接口
            String token = irrigationCtlShhwService.login();
            flowmeterValue = realTimeFlowmeterValue(token, irrigateCtlEntity.getIdFour(), code);
        }
        return flowmeterValue;
    }

    /**
     * Fetches the full sensor list with the token, picks the entry whose IE_ID equals the
     * controller's numeric idFour, returns its IE_Realtime_Data and records that reading in the
     * flowmeter log.
     */
    private String realTimeFlowmeterValue(String token, String ieId, String ctlCode) {
        String flowmeterValue = "0";
        String sensorUrl = baseUrl + sensorListUrl;
        String result = HttpRequestUtil.newSendGet(sensorUrl, new HashMap<>(), "Token", token);
        // A blank reply is only logged here; parsing it below throws, which the catch turns into
        // the default "0".
        if (StringUtils.isBlank(result)) {
            log.error("上海华维所有传感器设备信息查询失败：" + result);
        }
        try {
            Map<String, Object> jsonToBean = JsonUtil.getJsonToBean(result, Map.class);
            Integer code = (Integer) jsonToBean.get("Code");
            if (200 == code) {
                List<JSONObject> list = JsonUtil.getJsonToList(jsonToBean.get("Data"), JSONObject.class);
                JSONObject jsonObject = list.stream().filter(j ->
                                j.get("IE_ID").equals(Integer.valueOf(ieId)))
                        .findFirst().orElse(null);
                if (ObjectUtil.isNotEmpty(jsonObject)) {
                    flowmeterValue = jsonObject.get("IE_Realtime_Data").toString();
                    //插入流量计日志
                    FlowmeterLogEntity flowmeterLogEntity = new FlowmeterLogEntity();
                    flowmeterLogEntity.setId(String.valueOf(IdGenerator.get(IdGenerator.IdBizType.ID)));
                    flowmeterLogEntity.setCreateTime(LocalDateTime.now());
                    flowmeterLogEntity.setCtlCode(ctlCode);
                    flowmeterLogEntity.setCtlVolume(flowmeterValue);
                    // A log row is written only when a reading is found, so every returned
                    // non-zero value has a matching log row.
                    flowmeterLogMapper.insert(flowmeterLogEntity);
                }
            }
            if (200 != code) {
                log.error("上海华维所有传感器设备信息查询失败：" + result);
            }
        } catch (Exception e) {
            // Any failure (bad JSON, missing Code, a non-numeric id) is logged and the method
            // still returns "0".
            log.error("上海华维所有传感器设备信息查询失败：{}", e);
        }
        return flowmeterValue;
    }

    @Async
    @Override
    public void ctlOff(CtlOffDto ctlOffDto) {
        QueryWrapper<IrrigateCtlEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(IrrigateCtlEntity::getCode, ctlOffDto.getCode());
        IrrigateCtlEntity irrigateCtlEntity = irrigateCtlMapper.selectOne(queryWrapper);
        if (ObjectUtil.isNotEmpty(irrigateCtlEntity)) {
            //调用上海华维所操作控制
            String token = irrigationCtlShhwService.login();
            onOff(irrigateCtlEntity, ctlOffDto, token);
        }

        // The pump update and the plan status update run whether or not a controller matched the
        // code.
        if (ctlOffDto.getOnOff() == 1) {//判断是否是开启泵
            irrigationMapper.updatePumpIdByCode(ctlOffDto.getCode());
        }

        //关闭方案
        if (StringUtils.isNotBlank(ctlOffDto.getPlanId())) {
            irrigationMapper.updatePlanStatus(ctlOffDto.getPlanId());
        }
    }

    /**
     * Sends one on/off command for a controller and records it; the flag is the text "True" when
     * onOff is 1 and "False" for any other value.
     */
    public void onOff(IrrigateCtlEntity irrigateCtlEntity, CtlOffDto ctlOffDto, String token) {
        //调用上海华维所操作控制
        String waterSwitch = "False";
        irrigateCtlEntity.setOnOff(0);
        if (ctlOffDto.getOnOff() == 1) {
            waterSwitch = "True";
            // The entity's state is changed in memory first but saved only if the remote reply has
            // Code 200.
            irrigateCtlEntity.setOnOff(1);
        }
        if (StringUtils.isBlank(token)) {
            log.error("未获得上海华维的登录token");
        }
        String switchCtlUrl = baseUrl + switchUrl;
        Map<String, Object> map = new HashMap<>();
        map.put("ieid", irrigateCtlEntity.getIdFour());
        map.put("flag", waterSwitch);
        map.put("uname", loginName);
        String result = HttpRequestUtil.newSendPostParam(switchCtlUrl, map, "Token", token);
        if (StringUtils.isBlank(result)) {
            log.error("上海华维设备操作控制失败：" + result);
        }
        try {
            Map<String, Object> jsonToBean = JsonUtil.getJsonToBean(result, Map.class);
            Integer code = (Integer) jsonToBean.get("Code");
            if (200 == code) {
                irrigateCtlMapper.updateById(irrigateCtlEntity);
            }
            if (200 != code) {
                log.error("上海华维设备操作控制失败状态码：" + result);
            }
            // The ten-second pause happens inside try after every parsed reply, so allOff over
            // three controllers takes at least thirty seconds.
            Thread.sleep(10000);
        } catch (Exception e) {
            log.error("上海华维设备操作控制失败：{}", e);
        }

        //插入操作日志
        mqttClientService.insertOperateLog(ctlOffDto.getOnOff(), ctlOffDto.getUserId(), ctlOffDto.getUserName(),
                ctlOffDto.getCompanyId(), irrigateCtlEntity.getCode(), irrigateCtlEntity.getCodeType(),
                irrigateCtlEntity.getName(), "合水大屏");
    }

    @Override
    public List<UnitOnOffVo> selectUnitOnOff(Integer companyId, String groupId) {
        return irrigationMapper.selectUnitOnOff(companyId, groupId);
    }

    /**
     * Switches every controller bound to a unit in turn, reusing one token for all of them, then
     * applies the same pump and plan updates as ctlOff.
     */
    @Async
    @Override
    public void allOff(CtlOffDto ctlOffDto, String unitId) {
        List<String> codeList = irrigationMapper.selectCodeByUnitId(unitId);
        QueryWrapper<IrrigateCtlEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().in(IrrigateCtlEntity::getCode,codeList);
        // An empty code list would give "in ()", which the database refuses.
        List<IrrigateCtlEntity> irrigateCtlEntityList = codeList.isEmpty() ? new ArrayList<>() : irrigateCtlMapper.selectList(queryWrapper);
        if (CollUtil.isNotEmpty(irrigateCtlEntityList)) {
            //调用上海华维所操作控制
            String token = irrigationCtlShhwService.login();
            for(IrrigateCtlEntity irrigateCtlEntity : irrigateCtlEntityList){
                onOff(irrigateCtlEntity, ctlOffDto, token);
            }
        }

        if (ctlOffDto.getOnOff() == 1) {//判断是否是开启泵
            // The pump update uses the code from the request, not the codes of the unit's
            // controllers.
            irrigationMapper.updatePumpIdByCode(ctlOffDto.getCode());
        }

        //关闭方案
        if (StringUtils.isNotBlank(ctlOffDto.getPlanId())) {
            irrigationMapper.updatePlanStatus(ctlOffDto.getPlanId());
        }
    }

    @Override
    public String selectUnitIdByCode(String code) {
        return irrigationMapper.selectUnitIdByCode(code);
    }
}
