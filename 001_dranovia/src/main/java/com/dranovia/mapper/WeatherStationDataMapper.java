/*
 * Adds to generic WeatherStationData CRUD a map device info query by group and company, plus the
 * latest weather and soil readings for one imei.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.entity.WeatherStationData;
import com.dranovia.bean.vo.DeviceTempInfo;
import com.dranovia.bean.vo.WeatherLastDataVo;
import com.dranovia.bean.vo.WeatherSoilLastDataVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface WeatherStationDataMapper extends BaseMapper<WeatherStationData> {

    List<DeviceTempInfo> queryMapDeviceInfo(@Param("groupId") Integer groupId, @Param("companyId") Integer companyId);

    /**
     * Single-object return: null when the imei has no data, and MyBatis throws if several rows
     * come back.
     */
    WeatherLastDataVo weatherLastData(@Param("imei") String imei, @Param("companyId")Integer companyId);

    WeatherSoilLastDataVo soilLastData(@Param("imei") String imei, @Param("companyId")Integer companyId);
}
