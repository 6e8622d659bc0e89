/*
 * Holds one UAV flight record row from table t_uav_record. MyBatis-Plus maps its fields to
 * columns, and Lombok's @Data generates the accessors, equals, hashCode and toString.
 */
package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

@Data
@TableName("t_uav_record")
public class UavRecord {

    /**
     * Primary key; with no IdType given, MyBatis-Plus applies its globally configured id strategy.
     */
    @TableId
    private Long id;

    private String flyTime;

    /**
     * Both annotations use one pattern, so request parameters and JSON bodies read and write the
     * same seconds-precision text without a zone.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime flyTimeStart;

    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime flyTimeEnd;

    private String addr;

    private String uavName;

    private String farmTypeName;

    private BigDecimal area;

    private BigDecimal capacity;

    private String flyDuration;

    private String flyNo;

    private Integer companyId;

    private Integer groupId;

}
