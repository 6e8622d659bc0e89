/*
 * Numbered device categories, each pairing a type id with a display name, plus a lookup from id
 * back to name.
 */
package com.dranovia.constants;

import lombok.AllArgsConstructor;

import java.util.Arrays;

@AllArgsConstructor
public enum DeviceTypeEnum {

    WEATHER_STATION(1, "智能气象站"),
    SOIL_MOISTURE_YI(2, "土壤墒情仪"),
    INSECT_DETECT_LIGHT(3, "虫情测报灯"),
    FARM_ACT_RECORDER(4, "农事活动记录仪"),
    VIDEO(5, "摄像头"),
    DRONE_AIRPORT(6, "无人机场"),
    WATER_FER_JI(7, "水肥一体机"),
    WATER_LEVEL_YI(8, "水位仪"),
    PUMP_HOUSE(9, "泵房"),
    CROP_GROW_MONITOR(10, "作物生长监测仪"),
    PLANT_GROW_LIGHT(11, "植物生长调控灯"),
    SPORE_CATCHER(12, "智能孢子捕捉仪"),
    BIOGAS_SLURRY(13, "沼液监测仪"),
    ;

    public final int typeId;
    public final String deviceName;

    /**
     * Linear scan over the constants that returns the matching name, or null for an unknown id
     * such as 14; type must be non-null because it is unboxed for the int comparison.
     */
    public static String getNameByType(Integer type) {
        return Arrays.stream(DeviceTypeEnum.values())
                .filter(e -> e.typeId == type)
                .map(e -> e.deviceName)
                .findFirst().orElse(null);
    }
}
