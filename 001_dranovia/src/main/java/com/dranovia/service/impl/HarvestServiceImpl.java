/*
 * Builds harvest and storage dashboard values from HarvestMapper queries and does the arithmetic
 * on string values with BigDecimal. Planned rows and harvested rows come from separate queries and
 * are joined in memory through maps keyed by group, batch or field ID. Percentages are a value
 * times 100 divided by a total, and weights are divided by 1000. Both are rounded half-up to two
 * places.
 */
package com.dranovia.service.impl;

import com.dranovia.bean.vo.FieldInfoVo;
import com.dranovia.bean.vo.HarvestProgressVo;
import com.dranovia.bean.vo.HasHarvestProgressVo;
import com.dranovia.bean.vo.ProcessingMonitorVo;
import com.dranovia.bean.vo.ProcessingVo;
import com.dranovia.mapper.HarvestMapper;
import com.dranovia.service.HarvestService;
import com.dranovia.util.ParamAESUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * @project: dranovia
 * @description: 收获数据
 */
@Slf4j
@Service
public class HarvestServiceImpl implements HarvestService {

    @Autowired
    private HarvestMapper harvestMapper;

    /**
     * Takes the summary row from getStatistics and replaces its harvest area and product with
     * values from getHarvest. The product is divided by 1000 to two places, half-up, so "12345"
     * becomes "12.35".
     */
    @Override
    public HarvestProgressVo getStatistics() {
        HarvestProgressVo statistics = harvestMapper.getStatistics();
        HarvestProgressVo statisticsVo = harvestMapper.getHarvest();
        statistics.setHarvestArea(statisticsVo.getHarvestArea());
        statistics.setHarvestProduct(new BigDecimal(statisticsVo.getHarvestProduct())
                .divide(new BigDecimal(1000), 2, BigDecimal.ROUND_HALF_UP).toPlainString());
        return statistics;
    }

    /**
     * Group "5305" gets one fixed list of variety names and every other group gets a single fixed
     * name, overwriting whatever the query returned.
     */
    @Override
    public List<HarvestProgressVo> getHarvestProgress() {
        List<HarvestProgressVo> list = harvestMapper.getHarvestProgress();

        list.forEach(item -> {
            if ("5305".equals(item.getGroupId())) {
                item.setVarietyName("珍珠糯808/珍珠糯20/皖白糯/皖黄糯/珍珠糯28");
            } else {
                item.setVarietyName("绿糯619");
            }
        });

        List<HarvestProgressVo> hasList = harvestMapper.getHasHarvest();

        // With no harvested rows at all, every group reports "0" for both area and progress
        // instead of leaving them null.
        if (CollectionUtils.isEmpty(hasList)) {
            list.forEach(t -> {
                t.setHarvestArea("0");
                t.setHarvestProgress("0");
            });
        } else {
            // If two harvested rows share a group ID, the first one is kept, so their areas are
            // not summed.
            Map<String, HarvestProgressVo> map = hasList.stream().collect(Collectors.toMap(HarvestProgressVo::getGroupId, obj -> obj,(existing, replacement) -> existing));

            list.forEach(t -> {
                if (map.get(t.getGroupId()) != null) {
                    String area = map.get(t.getGroupId()).getHarvestArea();
                    // Area 30 with allArea 120 gives 3000 / 120 = "25.00".
                    t.setHarvestProgress(new BigDecimal(area).multiply(new BigDecimal(100))
                            .divide(new BigDecimal(t.getAllArea()), 2, RoundingMode.HALF_UP)
                            .toPlainString());
                    t.setHarvestArea(area);
                } else {
                    // Groups with no harvested row get "0", the same as in the empty-list case
                    // above.
                    t.setHarvestArea("0");
                    t.setHarvestProgress("0");
                }
            });
        }
        return list;
    }

    /**
     * Uses the same join as getHarvestProgress, but within one group and keyed by batch number,
     * and without the variety-name step.
     */
    @Override
    public List<HarvestProgressVo> getHarvestStatistics(String groupId) {
        List<HarvestProgressVo> list = harvestMapper.getHarvestStatistics(groupId);
        List<HarvestProgressVo> hasList = harvestMapper.getHasHarvestStatistics(groupId);

        if (CollectionUtils.isEmpty(hasList)) {
            list.forEach(t -> {
                t.setHarvestArea("0");
                t.setHarvestProgress("0");
            });
        } else {
            Map<String, HarvestProgressVo> map = hasList.stream().collect(Collectors.toMap(HarvestProgressVo::getBatchNum, obj -> obj,(existing, replacement) -> existing));
            
            list.forEach(t -> {
                if (map.get(t.getBatchNum()) != null) {
                    String area = map.get(t.getBatchNum()).getHarvestArea();
                    t.setHarvestProgress(new BigDecimal(area).multiply(new BigDecimal(100))
                            .divide(new BigDecimal(t.getAllArea()), 2, RoundingMode.HALF_UP)
                            .toPlainString());
                    t.setHarvestArea(area);
                } else {
                    t.setHarvestArea("0");
                    t.setHarvestProgress("0");
                }
            });
        }
        return list;
    }

    /**
     * Passes the group and batch to the mapper unchanged.
     */
    @Override
    public List<HasHarvestProgressVo> getHasHarvestByTime(String groupId, String batchNum) {
        return harvestMapper.getHasHarvestByTime(groupId, batchNum);
    }

    /**
     * Fills one monitor object from four queries: processing capacity, store capacities, stock and
     * today's harvest. It then derives the usage and stall percentages.
     */
    @Override
    public ProcessingMonitorVo getProcessingMonitor() {
        ProcessingMonitorVo processingMonitorVo = new ProcessingMonitorVo();
        //处理能力
        ProcessingVo processingVo = harvestMapper.queryProcess();
        //仓库处理容量
        List<ProcessingVo> abilityList = harvestMapper.queryLibrary();
        //库存量总量
        List<ProcessingVo> stockList = harvestMapper.queryStock();
        //库存增量
        String stockIncrease = "0";
        //今日收获量
        String todayHarvest=harvestMapper.getTodayHarvest();
        // The query must return a numeric string; it is divided by 1000 to two places, half-up.
        processingMonitorVo.setTodayHarvest(new BigDecimal(todayHarvest).divide(BigDecimal.valueOf(1000),2,RoundingMode.HALF_UP).toPlainString());
        //入库能力
        processingMonitorVo.setProcessingCapacity(processingVo.getProcess());
        //处理能力赋值
        abilityList.forEach(item1 -> {
            //冷冻库库容 预警值
            if(item1.getType().equals("冷冻库")){
                // Rows of type "冷冻库" fill the freeze fields and all other types fill the
                // refrigerate fields, so when several rows share a kind, the last one wins.
                processingMonitorVo.setFreezeCapacity(item1.getMaxCapacity());
                processingMonitorVo.setFreezeWarning(item1.getWarningValue());
            }else {
                //冷藏库库容 预警值
                processingMonitorVo.setRefrigerateCapacity(item1.getMaxCapacity());
                processingMonitorVo.setRefrigerateWarning(item1.getWarningValue());
            }
        });
        //仓库库容赋值
        for (ProcessingVo item : stockList) {
            // Increments are summed from "0": "3" and "4.5" give "7.5". Stock levels, by contrast,
            // are overwritten per type.
            stockIncrease = new BigDecimal(item.getStockIncrease()).add(new BigDecimal(stockIncrease)).toPlainString();
            if (item.getType().equals("冷冻库")) {
                processingMonitorVo.setFreezeUsed(item.getStock());
            } else {
                processingMonitorVo.setRefrigerateUsed(item.getStock());
            }
        }

        processingMonitorVo.setStockIncrease(stockIncrease);

        // Usage is computed only when both capacity and used stock were set: 45 used out of 60
        // gives "75.00".
        if (StringUtils.isNotBlank(processingMonitorVo.getFreezeCapacity()) && StringUtils.isNotBlank(processingMonitorVo.getFreezeUsed())) {
            String freezeUsageRadio = new BigDecimal(processingMonitorVo.getFreezeUsed()).multiply(new BigDecimal(100)).divide(new BigDecimal(processingMonitorVo.getFreezeCapacity()),2,RoundingMode.HALF_UP).toPlainString();
            processingMonitorVo.setFreezeUsageRadio(freezeUsageRadio);
        }

        if (StringUtils.isNotBlank(processingMonitorVo.getRefrigerateCapacity()) && StringUtils.isNotBlank(processingMonitorVo.getRefrigerateUsed())) {
            String refrigerateUsageRadio = new BigDecimal(processingMonitorVo.getRefrigerateUsed()).multiply(new BigDecimal(100)).divide(new BigDecimal(processingMonitorVo.getRefrigerateCapacity()),2,RoundingMode.HALF_UP).toPlainString();
            processingMonitorVo.setRefrigerateUsageRadio(refrigerateUsageRadio);
        }

        // stockIncrease is never blank here, so this depends only on processing capacity. Increase
        // 120 against capacity 100 gives "20.00", and the result is negative when the increase is
        // below capacity.
        if (StringUtils.isNotBlank(processingMonitorVo.getStockIncrease()) && StringUtils.isNotBlank(processingMonitorVo.getProcessingCapacity())) {
            String stockStallRadio = new BigDecimal(processingMonitorVo.getStockIncrease()).subtract(new BigDecimal(processingMonitorVo.getProcessingCapacity())).multiply(new BigDecimal(100)).divide(new BigDecimal(processingMonitorVo.getProcessingCapacity()),2,RoundingMode.HALF_UP).toPlainString();
            processingMonitorVo.setStockStall(stockStallRadio);
        }

        return processingMonitorVo;
    }

    /**
     * Status "1" means harvested area reaches the field area, and per-area yield is then set as
     * product over field area. Status "2" means the field is partly harvested, and "3" means there
     * is no harvest row. Fields with a blank ID get no status.
     */
    @Override
    public List<FieldInfoVo> getFieldInfo(String groupId) {
        List<FieldInfoVo> fieldInfoVos = harvestMapper.getFieldInfo(groupId);
        List<FieldInfoVo> harvestProgressVos = harvestMapper.getHarvestByGroupId(groupId);
        Map<String, FieldInfoVo> map = harvestProgressVos.stream().collect(Collectors.toMap(FieldInfoVo::getFieldId, obj -> obj,(existing, replacement) -> existing));
        for (FieldInfoVo fieldInfoVo : fieldInfoVos) {
            if (StringUtils.isNotBlank(fieldInfoVo.getFieldId())) {
                FieldInfoVo harvestProgressVo = map.get(fieldInfoVo.getFieldId());
                if (harvestProgressVo != null) {
                    fieldInfoVo.setHarvestArea(harvestProgressVo.getHarvestArea());
                    fieldInfoVo.setHarvestProduct(harvestProgressVo.getHarvestProduct());
                    if (harvestProgressVo.getHarvestArea().compareTo(fieldInfoVo.getFieldArea()) >= 0) {
                        fieldInfoVo.setStatus("1");
                        BigDecimal singleProduct = harvestProgressVo.getHarvestProduct().divide(fieldInfoVo.getFieldArea(), 2, RoundingMode.HALF_UP);
                        fieldInfoVo.setSingleProduct(singleProduct);
                    } else {
                        fieldInfoVo.setStatus("2");
                    }
                } else {
                    fieldInfoVo.setStatus("3");
                }
            }
        }

        // IDs go through ParamAESUtil.dealStr in ENCRYPT mode only after the lookup loop, because
        // the map is keyed by raw IDs and encrypting earlier would make every field miss.
        fieldInfoVos.forEach(fieldInfoVo -> {
                    if (StringUtils.isNotBlank(fieldInfoVo.getFieldId())) {
                        fieldInfoVo.setFieldId(ParamAESUtil.dealStr(fieldInfoVo.getFieldId(), ParamAESUtil.ENCRYPT));
                    }
        });

        return fieldInfoVos;
    }
}
