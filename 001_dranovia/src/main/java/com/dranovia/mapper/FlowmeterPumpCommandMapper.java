/*
 * Adds a lookup of one pump command by device code and command type to the generic CRUD.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.entity.FlowmeterPumpCommandEntity;

import org.apache.ibatis.annotations.Param;

public interface FlowmeterPumpCommandMapper extends BaseMapper<FlowmeterPumpCommandEntity> {

    /**
     * @param code 流量计设备code
     * @param commandType 命令类型
     */
    FlowmeterPumpCommandEntity selectByCtlCode(@Param("code") String code, @Param("commandType") Integer commandType);
}
