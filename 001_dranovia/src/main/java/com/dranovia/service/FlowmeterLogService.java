/*
 * Flowmeter log service: MyBatis-Plus CRUD plus one task method, which the flowmeterLogTask
 * endpoint calls.
 */
package com.dranovia.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dranovia.bean.entity.FlowmeterLogEntity;

public interface FlowmeterLogService extends IService<FlowmeterLogEntity> {

    /**
     * 查询流量计用水量记录
     */
    void flowmeterLogTask();

}
