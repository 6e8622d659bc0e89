/*
 * Forwards a company ID to DroneFlightDataMapper and returns its flight-route rows as they come,
 * adding no filtering, ordering or mapping.
 */
package com.dranovia.service.impl;

import com.dranovia.bean.entity.DroneFlightDataEntity;
import com.dranovia.mapper.DroneFlightDataMapper;
import com.dranovia.service.DroneFlightDataService;

import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * @project: dranovia
 * @description: 无人机航线
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class DroneFlightDataServiceImpl implements DroneFlightDataService {
    private final DroneFlightDataMapper droneFlightDataMapper;
    /**
     * 根据公司id获取无人机航线
     * @param companyId 公司ID
     */
    @Override
    public List<DroneFlightDataEntity> getDroneFlightData(Integer companyId) {

        // Nothing is checked first, so a null companyId reaches the mapper query as it is.
        return droneFlightDataMapper.getDroneFlightData(companyId);
    }
}
