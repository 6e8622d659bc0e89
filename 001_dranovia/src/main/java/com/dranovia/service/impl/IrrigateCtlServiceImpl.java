package com.dranovia.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dranovia.bean.entity.IrrigateCtlEntity;
import com.dranovia.mapper.IrrigateCtlMapper;
import com.dranovia.service.IrrigateCtlService;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * @project: dranovia
 * @description: 控制器
 */
@Slf4j
@Service
public class IrrigateCtlServiceImpl extends ServiceImpl<IrrigateCtlMapper,IrrigateCtlEntity> implements IrrigateCtlService {

}
