/*
 * Loads the drone flight data rows of one company through a single mapped statement.
 */
package com.dranovia.mapper;

import com.dranovia.bean.entity.DroneFlightDataEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DroneFlightDataMapper {

    List<DroneFlightDataEntity> getDroneFlightData(@Param("companyId") Integer companyId);
}
