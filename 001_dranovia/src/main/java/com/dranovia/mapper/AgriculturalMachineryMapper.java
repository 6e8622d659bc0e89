/*
 * Reads field, track history and work data for agricultural machinery through MyBatis mapped
 * statements. Each statement is filtered by company and, where given, by a geometry string and a
 * begin and end time passed as text, so their format must match what the statement compares
 * against. Some methods chain: queryFiledByUserIdAndCompanyId yields Integer field ids in the same
 * type that queryFieldByIds and queryFieldByTrackPoint take as their fieldIds list.
 */
package com.dranovia.mapper;

import com.dranovia.bean.entity.FieldUserCompanyEntity;
import com.dranovia.bean.entity.TrackInfoHistoryEntity;
import com.dranovia.bean.vo.FieldReportVo;
import com.dranovia.bean.vo.FieldVo;
import com.dranovia.bean.vo.WorkDetailChartVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AgriculturalMachineryMapper {

    List<WorkDetailChartVo> queryWorkDetails(@Param("companyId") Integer companyId, @Param("geometry") String geometry,
                                             @Param("beginTime") String beginTime, @Param("endTime") String endTime);

    FieldVo queryField(@Param("fieldId") String fieldId);

    List<TrackInfoHistoryEntity> queryByGeometry(@Param("companyId") Integer companyId, @Param("geometry") String geometry,
                                                 @Param("beginTime") String beginTime, @Param("endTime") String endTime);

    String queryPoint(@Param("point") String point, @Param("geometry") String geometry);

    List<TrackInfoHistoryEntity> queryTransplantAll(@Param("companyId") Integer companyId, @Param("beginTime") String beginTime,
                                                    @Param("endTime") String endTime);

    FieldReportVo queryFieldReport(@Param("companyId") Integer companyId, @Param("fieldId") String fieldId);

    List<Integer> queryFiledByUserIdAndCompanyId(@Param("userId") Integer userId, @Param("companyId") Integer companyId);

    List<FieldVo> queryFieldByIds(@Param("fieldIds") List<Integer> fieldIds);

    /**
     * Returns one FieldVo: MyBatis gives null when no row matches and throws if the statement
     * yields more than one row.
     */
    FieldVo queryFieldByTrackPoint(@Param("point") String point, @Param("fieldIds") List<Integer> fieldIds);

    List<FieldUserCompanyEntity> queryFieldUserAndCompany(@Param("companyId") Integer companyId);
}
