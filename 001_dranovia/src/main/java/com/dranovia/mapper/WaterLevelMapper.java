/*
 * Reads water level device ids and devices, inserts WaterLevel readings and updates a pole angle
 * scale by id.
 */
package com.dranovia.mapper;

import com.dranovia.bean.entity.WaterLevel;
import com.dranovia.bean.entity.WaterLevelDevice;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface WaterLevelMapper {
    List<String> getWaterLevelDevIds();
    WaterLevelDevice getWaterLevelDevByNo(@Param("deviceNo") String deviceNo);
    int insert(WaterLevel record);

    /**
     * value is a primitive int; the return is the affected row count.
     */
    int updatePoleAngleScaleById(@Param("id") Long id, @Param("value") int value);

    String getCodeByIdFour(@Param("idFour") String idFour);
}
