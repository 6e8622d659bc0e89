package com.dranovia.service;

import com.dranovia.bean.entity.DroneFlightDataEntity;

import java.util.List;

/**
 * A read-only lookup that returns a list of flight records for the given company.
 */
public interface DroneFlightDataService {

    /**
     * 查询无人机飞行数据
     *
     * @param companyId
     * @return
     */
    List<DroneFlightDataEntity> getDroneFlightData(Integer companyId);
}
