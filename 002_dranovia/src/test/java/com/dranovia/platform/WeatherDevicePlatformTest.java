package com.dranovia.platform;

import static org.assertj.core.api.Assertions.assertThat;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 测温设备平台：设备列表、气象站读数与温湿度数据取回存库
 */
class WeatherDevicePlatformTest extends PlatformTest {

    /**
     * 每行各列以空格相连（空值略去）
     */
    List<String> rows(String columns, String table, String device) {
        // order by 1 sorts on the joined text. columns is spliced into the SQL, so callers may
        // pass expressions such as to_char.
        return jdbc.queryForList("select concat_ws(' ', " + columns + ") from " + table + " where device_id = ? order by 1", String.class, device);
    }

    @Test
    void stationHistoryOfTypeTwoDevicesIsStoredSkippingKnownReadings() {
        String device = id();
        jdbc.update("insert into t_hzt_wlw_device (device_id, company_id, device_type_id) values (?, 6597, 2)", device);
        jdbc.update("insert into t_hzt_weather_station_data (device_id, up_time, air_temp) values (?, '2024-01-01 10:00:00', 1)", device);
        stub("weather-device.data", obj("deviceId", device, "upTime", "2024-01-01 10:00:00", "airTemp", 1),
                obj("deviceId", device, "upTime", "2024-01-01 11:00:00", "airTemp", 2, "soilWaterContent20", 30));

        assertThat(get("/dp/weatherDeviceDevice/test1").getIntValue("code")).isEqualTo(200);

        // The new 11:00 row carries type 2 and company 6597, the values of the device row inserted
        // above.
        assertThat(rows("to_char(up_time, 'HH24:MI'), air_temp, soil_water_content_20, device_type_id, company_id",
                "t_hzt_weather_station_data", device)).containsExactly("10:00 1", "11:00 2 30 2 6597");
    }

    @Test
    void deviceListIsSavedOrUpdated() {
        String device = id();
        // The device row already exists with the name old, and exactly one row is expected
        // afterwards, so it is updated in place and keeps company 6597.
        jdbc.update("insert into t_hzt_wlw_device (device_id, company_id, device_name) values (?, 6597, 'old')", device);
        stub("weather-device.devices", obj("deviceId", device, "deviceName", "station", "deviceType", 1, "lng", 108.1, "lat", 35.2, "online", 1));

        assertThat(get("/dp/weatherDeviceDevice/test3").getIntValue("code")).isEqualTo(200);

        assertThat(rows("device_name, device_type_id, device_type_id_raw, lng, lat, online_flag, company_id", "t_hzt_wlw_device", device))
                .containsExactly("station 1 1 108.1 35.2 1 6597");
    }

    /**
     * 本库温湿度最新时间后的一分钟处放入本测试的一条，替身中放其前后的读数
     */
    void tempMoiAfterLatestStored(String url) {
        Timestamp max = jdbc.queryForObject("select max(up_time) from t_hzt_temp_moi", Timestamp.class);
        // An empty table gives null, so now is used instead. One minute past the latest time
        // (10:00:00.4 becomes 10:01:00) makes this test's row the newest one stored.
        LocalDateTime last = (max == null ? LocalDateTime.now() : max.toLocalDateTime()).withNano(0).plusMinutes(1);
        String device = id();
        jdbc.update("insert into t_hzt_temp_moi (device_id, up_time, temperature) values (?, ?::timestamp, 1)", device, last.format(TIME));
        // With last at 10:01:00, 10:00:30 is older and 10:01:00 is already stored. Only 10:02:00
        // is expected to be added, with moisture 40 and company 6597.
        stub("weather-device.tempMoi", obj("deviceId", device, "upTime", last.minusSeconds(30).format(TIME), "temperature", 0),
                obj("deviceId", device, "upTime", last.format(TIME), "temperature", 1),
                obj("deviceId", device, "upTime", last.plusMinutes(1).format(TIME), "temperature", 2, "moisture", 40));

        assertThat(get(url).getIntValue("code")).isEqualTo(200);

        assertThat(rows("up_time, temperature, moisture, company_id", "t_hzt_temp_moi", device))
                .containsExactly(last.format(TIME) + " 1", last.plusMinutes(1).format(TIME) + " 2 40 6597");
    }

    @Test
    void tempMoiTestEndpointFetchesNewerReadings() {
        tempMoiAfterLatestStored("/dp/weatherDeviceDevice/test2");
    }

    @Test
    void tempMoiRefreshFetchesNewerReadings() {
        tempMoiAfterLatestStored("/dp/weatherDataScheduled/refreshHztTempMoi");
    }
}
