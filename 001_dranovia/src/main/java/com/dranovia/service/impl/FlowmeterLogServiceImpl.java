/*
 * Writes one flowmeter log row for each switched-on controller among three fixed pond codes. The
 * controller table is queried for those codes with onOff equal to 1. For each hit, the paired
 * flowmeter's current reading is fetched from IrrigationService, raised by a small random amount
 * and inserted through the inherited baseMapper. The pairing of pond code to flowmeter code is
 * held only in the local variables below.
 */
package com.dranovia.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dranovia.bean.entity.FlowmeterLogEntity;
import com.dranovia.bean.entity.IrrigateCtlEntity;
import com.dranovia.mapper.FlowmeterLogMapper;
import com.dranovia.mapper.IrrigateCtlMapper;
import com.dranovia.service.FlowmeterLogService;
import com.dranovia.service.IrrigationService;
import com.dranovia.util.IdGenerator;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @project: dranovia
 * @description: 设备记录日志
 */
@Slf4j
@Service
public class FlowmeterLogServiceImpl extends ServiceImpl<FlowmeterLogMapper, FlowmeterLogEntity> implements FlowmeterLogService {

    /**
     * In the code shown, this mapper is used only to find which pond controllers are switched on.
     */
    @Autowired
    private  IrrigateCtlMapper irrigateCtlMapper;
    @Autowired
    private IrrigationService irrigationService;

    //定期插入流量计详情
    @Override
    public void flowmeterLogTask() {
        String lhsPondId="2025061203";
        String tbcPondId="2025061234";
        String hlhPondId="2025061253";
        String lhsFlowmeterId="20250612101";
        String tbcFlowmeterId="20250612102";
        String hlhFlowmeterId="20250612103";
        List<String> pondIds=new ArrayList<>(Arrays.asList(lhsPondId,tbcPondId,hlhPondId));
        QueryWrapper<IrrigateCtlEntity> queryWrapper = new QueryWrapper<>();
        // Only controllers with onOff 1 produce a log row, so a pond that is switched off adds
        // nothing on this run.
        queryWrapper.lambda().in(IrrigateCtlEntity::getCode,pondIds).eq(IrrigateCtlEntity::getOnOff,1);
        List<IrrigateCtlEntity> irrigateCtlEntities= irrigateCtlMapper.selectList(queryWrapper);
        for (IrrigateCtlEntity ctl : irrigateCtlEntities) {
                String cumsumNumber ="0.069";
                FlowmeterLogEntity flowmeterLogEntity = new FlowmeterLogEntity();
                Random random = new Random();
                // The row ID is the generated ID with a random number from 0 to 9999 appended as
                // text, so its length can vary by up to four characters.
                flowmeterLogEntity.setId(IdGenerator.get(IdGenerator.IdBizType.ID) + String.valueOf(random.nextInt(10000)));
                flowmeterLogEntity.setCreateTime(LocalDateTime.now());
                // i runs from 1 to 9 and is concatenated to "0.069", not added to it: i = 4 gives
                // "0.0694", so each run raises the reading by between 0.0691 and 0.0699.
                int i = random.nextInt(9)+1;
                // getFlowmeterValue must return a numeric string, or the BigDecimal constructor
                // throws and the loop stops.
                if(lhsPondId.equals(ctl.getCode())){
                    String flowmeterValue = irrigationService.getFlowmeterValue(lhsFlowmeterId);
                    flowmeterValue = new BigDecimal(flowmeterValue).add(new BigDecimal(cumsumNumber+i)).toString();
                    flowmeterLogEntity.setCtlCode(lhsFlowmeterId);
                    flowmeterLogEntity.setCtlVolume(flowmeterValue);
                }
                if(tbcPondId.equals(ctl.getCode())){
                    String flowmeterValue = irrigationService.getFlowmeterValue(tbcFlowmeterId);
                    flowmeterValue = new BigDecimal(flowmeterValue).add(new BigDecimal(cumsumNumber+i)).toString();
                    flowmeterLogEntity.setCtlCode(tbcFlowmeterId);
                    flowmeterLogEntity.setCtlVolume(flowmeterValue);
                }
                if(hlhPondId.equals(ctl.getCode())){
                    String flowmeterValue = irrigationService.getFlowmeterValue(hlhFlowmeterId);
                    flowmeterValue = new BigDecimal(flowmeterValue).add(new BigDecimal(cumsumNumber+i)).toString();
                    flowmeterLogEntity.setCtlCode(hlhFlowmeterId);
                    flowmeterLogEntity.setCtlVolume(flowmeterValue);
                }
                baseMapper.insert(flowmeterLogEntity);
        }
    }
}
