/*
 * Enumerates nine device kinds, each pairing a numeric code from 1 to 9 with a Chinese display
 * label.
 */
package com.dranovia.util;

public enum DeviceTypeEnum {
    // 1 土壤墒情监测站 2 视频设备 3 温室环境监测终端 4 无人机 5 智能孢子捕捉仪 6 虫情监测仪 7 农田小气象站 8 水肥一体 9 生长环境实时监测终端
    SOIL_MOISTURE_MONITORING_STATION(1, "土壤墒情监测站"),
    VIDEO(2, "视频设备"),
    GREENHOUSE_ENVIRONMENT_MONITORING_TERMINAL(3, "温室环境监测终端"),
    UAV(4, "无人机"),
    INTELLIGENT_SPORE_CAPTURE_DEVICE(5, "智能孢子捕捉仪"),
    INSECT_MONITORING_DEVICE(6, "虫情监测仪"),
    FARMLAND_SMALL_METEOROLOGICAL_STATION(7, "农田小气象站"),
    INTEGRATED_WATER_AND_FERTILIZER(8, "水肥一体"),
    MONITORING_GROWTH_ENVIRONMENT(9, "生长环境实时监测终端");

    /**
     * Numeric code for the device kind; this enum defines no lookup from a code back to its
     * constant.
     */
    public int type;

    public String name;

    DeviceTypeEnum(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
