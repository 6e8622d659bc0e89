/*
 * Maps one row of t_hzt_weather_station_data, a timestamped set of sensor readings, with each
 * column named explicitly. Lombok's @Data supplies the accessors, equals, hashCode and toString.
 */
package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.util.Date;

import lombok.Data;

@Data
@TableName("t_hzt_weather_station_data")
public class WeatherStationData {

    @TableField("device_id")
    private String deviceId;

    /**
     * upTime is declared the table id, so MyBatis-Plus id-based calls such as selectById or
     * updateById key on this timestamp alone, not on deviceId. Two devices reporting at the same
     * instant therefore share one id.
     */
    @TableId("up_time")
    private Date upTime;

    /**
     * Readings use boxed Double, so a value absent from the row stays null rather than becoming 0.
     */
    @TableField("air_temp")
    private Double airTemp;

    @TableField("air_humidity")
    private Double airHumidity;

    @TableField("co2")
    private Double co2;

    @TableField("soil_ph")
    private Double soilPh;

    @TableField("salt_content")
    private Double saltContent;

    @TableField("soil_temp")
    private Double soilTemp;

    @TableField("soil_water_content_20")
    private Double soilWaterContent20;

    @TableField("illuminance")
    private Double illuminance;

    @TableField("par")
    private Double par;

    @TableField("wind_speed")
    private Double windSpeed;

    @TableField("wind_direction")
    private Double windDirection;

    @TableField("acc_rain")
    private Double accRain;

    @TableField("air_pres")
    private Double airPres;

    @TableField("total_rad")
    private Double totalRad;

    @TableField("sunshine_hours")
    private Double sunshineHours;

    @TableField("device_type_id")
    private Integer deviceTypeId;

    @TableField("soil_water_content_40")
    private Double soilWaterContent40;

    @TableField("soil_water_content_60")
    private Double soilWaterContent60;

    @TableField("soil_water_content_80")
    private Double soilWaterContent80;

    @TableField("company_id")
    private Integer companyId;

}
