/*
 * Reads per-company device count chart rows and the single project info record for one company.
 */
package com.dranovia.mapper;

import com.dranovia.bean.entity.DeviceCountInfoEntity;
import com.dranovia.bean.entity.ProjectInfoEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ProjectOverviewMapper {

    List<DeviceCountInfoEntity> deviceChartByCompanyId(@Param("companyId") Integer companyId);

    ProjectInfoEntity getByCompanyId(@Param("companyId") Integer companyId);
}
