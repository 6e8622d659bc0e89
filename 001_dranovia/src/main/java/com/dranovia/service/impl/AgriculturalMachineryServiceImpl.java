/*
 * Builds chart and summary data on farm machinery work by combining two mappers: one supplies
 * fields, track points, work details and field reports, and the other supplies per-field work
 * records and worked areas. Area figures are BigDecimal and pass through orZero and sum, so a
 * missing value counts as zero. queryTransplantByNow only narrows queryTransplantHistory to the
 * current day. queryAreaInfo and queryFiledWorkByNow both start from companyFields, which fills in
 * each field's worked area before returning.
 */
package com.dranovia.service.impl;

import com.dranovia.bean.entity.FieldUserCompanyEntity;
import com.dranovia.bean.entity.FieldWorkEntity;
import com.dranovia.bean.entity.TrackInfoHistoryEntity;
import com.dranovia.bean.vo.AreaTotalVo;
import com.dranovia.bean.vo.FieldReportChartVo;
import com.dranovia.bean.vo.FieldReportValueVo;
import com.dranovia.bean.vo.FieldReportVo;
import com.dranovia.bean.vo.FieldVo;
import com.dranovia.bean.vo.FieldWorkInfoVo;
import com.dranovia.bean.vo.FieldWorkProgressVo;
import com.dranovia.bean.vo.MachineryVo;
import com.dranovia.bean.vo.SoilFertilityVo;
import com.dranovia.bean.vo.TransplantChartVo;
import com.dranovia.bean.vo.WorkChartVo;
import com.dranovia.bean.vo.WorkDetailChartVo;
import com.dranovia.bean.vo.WorkOverviewVo;
import com.dranovia.bean.vo.WorkTimeDetailVo;
import com.dranovia.bean.vo.WorkTimeHistoryVo;
import com.dranovia.mapper.AgriculturalMachineryMapper;
import com.dranovia.mapper.FieldWorkMapper;
import com.dranovia.service.AgriculturalMachineryService;
import com.dranovia.util.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * 农机统计
 */
@Service
@RequiredArgsConstructor
public class AgriculturalMachineryServiceImpl implements AgriculturalMachineryService {

    private final AgriculturalMachineryMapper agriculturalMachineryMapper;
    private final FieldWorkMapper fieldWorkMapper;

    /**
     * 作业进度：每个田块的已作业面积
     */
    @Override
    public WorkChartVo queryWorkProgress(Integer companyId) {
        // X labels and Y values are mapped from the same list in the same order, so index i in
        // both refers to one field.
        List<FieldWorkProgressVo> list = fieldWorkMapper.queryWorkProgress(companyId);
        WorkChartVo workChartVo = new WorkChartVo();
        workChartVo.setXData(list.stream().map(FieldWorkProgressVo::getFieldName).collect(Collectors.toList()));
        workChartVo.setYData(list.stream().map(FieldWorkProgressVo::getWorkArea).collect(Collectors.toList()));
        return workChartVo;
    }

    /**
     * 移栽机历史数据：田块内的轨迹点、作业参数与作业面积
     */
    @Override
    public TransplantChartVo queryTransplantHistory(Integer companyId, String fieldId, String beginTime, String endTime) {
        TransplantChartVo transplantChartVo = new TransplantChartVo();
        FieldVo field = agriculturalMachineryMapper.queryField(fieldId);
        // An unknown field id returns an empty chart object with every part unset, and no other
        // query runs.
        if (field == null) {
            return transplantChartVo;
        }
        String geometry = field.getGeometry();
        // The field's geometry string scopes both track queries, while the work-record query below
        // uses the field id. All three share the same time window.
        List<TrackInfoHistoryEntity> points = agriculturalMachineryMapper.queryByGeometry(companyId, geometry, beginTime, endTime);
        List<WorkDetailChartVo> details = agriculturalMachineryMapper.queryWorkDetails(companyId, geometry, beginTime, endTime);
        List<FieldWorkEntity> works = fieldWorkMapper.queryListByFieldIdAndTime(companyId, fieldId, beginTime, endTime);

        // Only the first work-detail row is shown, and an empty result leaves the detail null.
        transplantChartVo.setWorkDetailChartVo(details.isEmpty() ? null : details.get(0));
        // Each track point becomes one machinery marker that copies atz and the coordinates.
        transplantChartVo.setMachinery(points.stream().map(point -> {
            MachineryVo machineryVo = new MachineryVo();
            machineryVo.setAtz(point.getAtz());
            machineryVo.setLon(point.getLon());
            machineryVo.setLat(point.getLat());
            return machineryVo;
        }).collect(Collectors.toList()));
        // D1105 施肥类型，D1104 施肥总量
        transplantChartVo.setSoil(points.stream().map(point -> {
            SoilFertilityVo soilFertilityVo = new SoilFertilityVo();
            soilFertilityVo.setAtz(point.getAtz());
            soilFertilityVo.setLon(point.getLon());
            soilFertilityVo.setLat(point.getLat());
            soilFertilityVo.setFertility(point.getD1105());
            // toPlainString avoids exponent notation, so a total of 1E+2 is sent as "100". A null
            // total stays null.
            soilFertilityVo.setFertilityQuantity(point.getD1104() == null ? null : point.getD1104().toPlainString());
            return soilFertilityVo;
        }).collect(Collectors.toList()));

        WorkOverviewVo workOverviewVo = new WorkOverviewVo();
        BigDecimal fieldArea = orZero(field.getFieldArea());
        // Effective area is the sum of valid areas over the window's work records, and a record
        // with a null valid area adds nothing.
        BigDecimal effectiveArea = sum(works, FieldWorkEntity::getValidArea);
        workOverviewVo.setFieldArea(fieldArea);
        workOverviewVo.setAccumulatedArea(sum(works, FieldWorkEntity::getArea));
        workOverviewVo.setEffectiveArea(effectiveArea);
        workOverviewVo.setRepetitiveArea(sum(works, FieldWorkEntity::getRepeatArea));
        // Omitted area is field area minus effective area, floored at zero. A field of 10 with 12
        // effective gives 0, not -2.
        workOverviewVo.setOmittedArea(fieldArea.subtract(effectiveArea).max(BigDecimal.ZERO));
        transplantChartVo.setWorkOverviewVo(workOverviewVo);
        return transplantChartVo;
    }

    /**
     * 移栽机实时数据：当天 00:00:00 至今
     */
    @Override
    public TransplantChartVo queryTransplantByNow(Integer companyId, String fieldId) {
        Date now = new Date();
        // The window runs from midnight today to the current moment, with both ends as yyyy-MM-dd
        // HH:mm:ss text in the JVM default time zone.
        return queryTransplantHistory(companyId, fieldId, DateUtils.dateToString(now, "yyyy-MM-dd") + " 00:00:00", DateUtils.dateFormat(now));
    }

    /**
     * 作业时长：田块的作业记录按作业日期分组
     */
    @Override
    public List<WorkTimeHistoryVo> queryWorkTimeList(Integer companyId, String fieldId) {
        // LinkedHashMap keeps the dates in the order the mapper returns the records, so the result
        // is grouped but never re-sorted.
        Map<String, List<WorkTimeDetailVo>> byDate = new LinkedHashMap<>();
        // Both time bounds are passed as null.
        for (FieldWorkEntity work : fieldWorkMapper.queryListByFieldIdAndTime(companyId, fieldId, null, null)) {
            WorkTimeDetailVo detailVo = new WorkTimeDetailVo();
            detailVo.setBeginAt(work.getBeginAt());
            detailVo.setEndAt(work.getEndAt());
            // The key is the start date only, so a record that begins at 23:30 and ends after
            // midnight is filed under its start day.
            byDate.computeIfAbsent(DateUtils.dateToString(work.getBeginAt(), "yyyy-MM-dd"), k -> new ArrayList<>()).add(detailVo);
        }
        return byDate.entrySet().stream().map(entry -> {
            WorkTimeHistoryVo historyVo = new WorkTimeHistoryVo();
            historyVo.setWorkDate(entry.getKey());
            historyVo.setDetailVos(entry.getValue());
            return historyVo;
        }).collect(Collectors.toList());
    }

    /**
     * 作业报告：饼图名称与占比逐项对应
     */
    @Override
    public FieldReportChartVo queryFieldReport(Integer companyId, String fieldId) {
        FieldReportChartVo chartVo = new FieldReportChartVo();
        FieldReportVo reportVo = agriculturalMachineryMapper.queryFieldReport(companyId, fieldId);
        if (reportVo == null) {
            return chartVo;
        }
        // Labels and percents arrive as array-style text and are split into parallel lists.
        List<String> names = split(reportVo.getPieChartLabels());
        List<String> percents = split(reportVo.getPieChartPercents());
        List<FieldReportValueVo> values = new ArrayList<>();
        // Pairing stops at the shorter list. With 3 names and 2 percents you get 2 values, while
        // nameList still holds all 3 names.
        for (int i = 0; i < Math.min(names.size(), percents.size()); i++) {
            FieldReportValueVo valueVo = new FieldReportValueVo();
            valueVo.setName(names.get(i));
            valueVo.setValue(percents.get(i));
            values.add(valueVo);
        }
        chartVo.setNameList(names);
        chartVo.setValues(values);
        chartVo.setTotalArea(reportVo.getTotalArea());
        chartVo.setReportImgUrl(reportVo.getReportImgUrl());
        return chartVo;
    }

    /**
     * 总体作业面积：公司田块的总面积、已作业面积与待作业面积
     */
    @Override
    public AreaTotalVo queryAreaInfo(Integer companyId) {
        List<FieldWorkInfoVo> fieldList = companyFields(companyId).stream().map(field -> {
            FieldWorkInfoVo infoVo = new FieldWorkInfoVo();
            infoVo.setFieldId(field.getFieldId());
            infoVo.setFieldName(field.getFieldName());
            infoVo.setFieldArea(orZero(field.getFieldArea()));
            infoVo.setWorkArea(field.getWorkArea());
            // workArea is never null here because companyFields replaces null with zero. To-do
            // area is not floored, so 8 worked on a field of 5 gives -3.
            infoVo.setTodoArea(infoVo.getFieldArea().subtract(field.getWorkArea()));
            return infoVo;
        }).collect(Collectors.toList());
        AreaTotalVo areaTotalVo = new AreaTotalVo();
        // Totals add up the per-field values already computed above, and the overall to-do area is
        // total minus already-worked.
        areaTotalVo.setTotalArea(sum(fieldList, FieldWorkInfoVo::getFieldArea));
        areaTotalVo.setAlreadyArea(sum(fieldList, FieldWorkInfoVo::getWorkArea));
        areaTotalVo.setTodoArea(areaTotalVo.getTotalArea().subtract(areaTotalVo.getAlreadyArea()));
        areaTotalVo.setFieldList(fieldList);
        return areaTotalVo;
    }

    /**
     * 作业面积实况：公司田块及各自的已作业面积
     */
    @Override
    public List<FieldVo> queryFiledWorkByNow(Integer companyId) {
        return companyFields(companyId);
    }

    /**
     * 公司名下的田块，已作业面积无记录时为 0
     */
    private List<FieldVo> companyFields(Integer companyId) {
        // Field ids from the company's user links are de-duplicated, so a field linked to several
        // users is loaded and counted once.
        List<Integer> fieldIds = agriculturalMachineryMapper.queryFieldUserAndCompany(companyId).stream()
                .map(FieldUserCompanyEntity::getFieldId).distinct().collect(Collectors.toList());
        // When no fields are linked, an empty list is returned and neither field details nor areas
        // are queried.
        if (fieldIds.isEmpty()) {
            return new ArrayList<>();
        }
        List<FieldVo> fields = agriculturalMachineryMapper.queryFieldByIds(fieldIds);
        // Each field costs one worked-area query. The loaded FieldVo objects are changed in place,
        // and a field with no work records gets zero.
        fields.forEach(field -> field.setWorkArea(orZero(fieldWorkMapper.queryWorkAreaByFieldId(companyId, field.getFieldId()))));
        return fields;
    }

    /**
     * 拆分数组文本，如 "{a,b}" 或 "a,b"
     */
    private static List<String> split(String text) {
        // Braces are stripped before the blank check, so "{}" and "{ }" both give an empty list.
        if (text == null || text.replace("{", "").replace("}", "").trim().isEmpty()) {
            return new ArrayList<>();
        }
        // Quotes and surrounding spaces are removed per item, so {"a", b} yields a and b. An empty
        // segment such as in a,,b stays as an empty string.
        return Arrays.stream(text.replace("{", "").replace("}", "").split(","))
                .map(item -> item.replace("\"", "").trim()).collect(Collectors.toList());
    }

    private static <T> BigDecimal sum(List<T> list, Function<T, BigDecimal> getter) {
        // Null values from the getter are skipped, and an empty list sums to BigDecimal.ZERO.
        return list.stream().map(getter).filter(Objects::nonNull).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private static BigDecimal orZero(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }
}
