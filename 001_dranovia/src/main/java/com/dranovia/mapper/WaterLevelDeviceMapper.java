/*
 * Extends generic WaterLevelDevice CRUD with delete and update by device id, plus detail and level
 * reads by field, company and id.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.bo.WaterLevelDeviceBo;
import com.dranovia.bean.entity.WaterLevelDevice;
import com.dranovia.bean.vo.WaterLevelDeviceVo;
import com.dranovia.bean.vo.WaterLevelVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface WaterLevelDeviceMapper extends BaseMapper<WaterLevelDevice> {
    /**
     * A primitive long deviceId cannot be null; the int return is the number of rows deleted.
     */
    int deleteByDeviceId(@Param("deviceId") long deviceId);

    int updateByDeviceId(@Param("entity") WaterLevelDeviceBo entity);

    List<WaterLevelDeviceVo> getDetailById(@Param("fieldId") String fieldId, @Param("companyId")String companyId, @Param("id") String id);

    List<WaterLevelVo>  getWaterLevelInfo(@Param("id")String id, @Param("companyId")String companyId);
}
