/*
 * Batch-inserts track data from one TrackInfoCreateVo and reads one track history record for a
 * given sn.
 */
package com.dranovia.mapper;

import com.dranovia.bean.entity.TrackInfoHistoryEntity;
import com.dranovia.bean.vo.TrackInfoCreateVo;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface TransplanterMapper {

    void insertBatch(TrackInfoCreateVo trackInfoCreateVo);

    TrackInfoHistoryEntity queryDataByTime(@Param("sn") String sn);
}
