package com.dranovia.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dranovia.bean.entity.IrrigateCtlEntity;

/**
 * <p>
 * 灌区控制表 服务类
 * </p>
 *
 */
public interface IrrigateCtlService extends IService<IrrigateCtlEntity> {

}
