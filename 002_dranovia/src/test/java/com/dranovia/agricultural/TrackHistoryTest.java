/*
 * Tests the track push endpoints and the map device endpoint. Pushes are sent as JSON arrays of
 * rows built by row, then checked by counting stored rows by serial number and longitude. The
 * random longitude makes those counts independent of rows from other tests. The device test writes
 * devices and readings directly and reads back the newest reading for each device of one group.
 */
package com.dranovia.agricultural;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranovia.ApiTest;
import com.dranovia.bean.entity.enumeration.MachineNum;

import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * 农机轨迹推送 /schedule/createTransplant* 与地图设备信息
 */
class TrackHistoryTest extends ApiTest {

    /**
     * Ranges from 100.00001 to 109.99999 in steps of 0.00001, drawn once per test instance.
     */
    private final double lon = 100 + ThreadLocalRandom.current().nextInt(1, 1_000_000) / 100000.0;

    private String row(String sn, double x, String time) {
        // Every row shares lat 30.5, D1101 1.5 and D501 3; only the serial, longitude and message
        // time vary.
        return "{\"sn\":\"" + sn + "\",\"lon\":" + x + ",\"lat\":30.5,\"msgtime\":\"" + time + "\",\"D1101\":1.5,\"D501\":3}";
    }

    private Integer count(String sn, double x) {
        // Counting by serial and longitude separates this test's rows at that spot from all
        // others.
        return jdbc.queryForObject("select count(*) from t_hzt_track_info_history where sn = ? and lon = ?", Integer.class, sn, x);
    }

    @Test
    void bySecondStoresRowsAndSkipsARepeatOfTheLatestPosition() {
        String sn = MachineNum.LS.getValue();
        send(HttpMethod.POST, "/schedule/createTransplantBySecond", "[" + row(sn, lon, "2026-05-01 08:00:00") + "]");
        // D501 lands in d501, and msgtime becomes create_time.
        assertThat(jdbc.queryForMap("select d1101, d501, create_time from t_hzt_track_info_history where sn = ? and lon = ?", sn, lon))
                .containsEntry("d501", 3).extractingByKey("create_time").asString().startsWith("2026-05-01 08:00:00");

        // The same serial and position five seconds later still gets code 200, yet no second row
        // is written.
        JSONObject answer = send(HttpMethod.POST, "/schedule/createTransplantBySecond", "[" + row(sn, lon, "2026-05-01 08:00:05") + "]");
        assertThat(answer.getInteger("code")).isEqualTo(200);
        assertThat(count(sn, lon)).isEqualTo(1);
    }

    @Test
    void byKemStoresEveryRowWithoutADuplicateCheck() {
        // Two identical rows in one request are both kept.
        String body = "[" + row("K", lon, "2026-05-01 08:00:00") + "," + row("K", lon, "2026-05-01 08:00:00") + "]";
        send(HttpMethod.POST, "/schedule/createTransplantByKEM", body);
        assertThat(count("K", lon)).isEqualTo(2);
    }

    @Test
    void byZynjBuildsTheCentralPointAndSkipsARepeatOfTheMachinesLatestPosition() {
        // A serial built from the longitude keeps this machine's latest position unique to the
        // test.
        String sn = "ZY" + lon;
        send(HttpMethod.POST, "/schedule/createTransplantByZYNJ", "[" + row(sn, lon, "2026-05-01 08:00:00") + "]");
        // A minute later at the same spot counts as a repeat, so the count stays 1.
        send(HttpMethod.POST, "/schedule/createTransplantByZYNJ", "[" + row(sn, lon, "2026-05-01 08:01:00") + "]");
        assertThat(count(sn, lon)).isEqualTo(1);
        // central_point is stored as GeoJSON whose x is the pushed longitude.
        assertThat(jdbc.queryForObject("select ST_X(ST_GeomFromGeoJSON(central_point)) from t_hzt_track_info_history where sn = ?",
                Double.class, sn)).isEqualTo(lon);
    }

    @Test
    void mapDeviceInfoGivesEachGroupDeviceItsLatestReading() {
        // A random company ties all three devices and their readings to this test.
        int company = ThreadLocalRandom.current().nextInt(100_000, 2_000_000_000);
        String weather = "W" + company;
        String soil = "S" + company;
        // Two devices are in group 9 (weather type 1 online, soil type 2 offline), and one in
        // group 8 must not appear.
        jdbc.update("insert into t_hzt_wlw_device(device_id, company_id, device_type_id, device_name, lng, lat, online_flag, group_id) "
                + "values (?, ?, 1, '气象站', 106.1, 25.2, 1, 9), (?, ?, 2, '墒情站', 106.2, 25.3, 0, 9), (?, ?, 1, '他组', 0, 0, 1, 8)",
                weather, company, soil, company, "X" + company, company);
        // Two weather readings are an hour apart; the later one, 21.5, must be returned.
        jdbc.update("insert into t_hzt_weather_station_data(device_id, up_time, air_temp, air_humidity, device_type_id, company_id) "
                + "values (?, '2026-05-01 08:00', 20.5, 60, 1, ?), (?, '2026-05-01 09:00', 21.5, 61, 1, ?)", weather, company, weather, company);
        jdbc.update("insert into t_hzt_weather_station_data(device_id, up_time, soil_temp, soil_water_content_20, soil_water_content_40, "
                + "soil_water_content_60, device_type_id, company_id) values (?, '2026-05-01 08:00', 15, 30, 31, 32, 2, ?)", soil, company);

        // The expected order is the soil device first, then the weather device.
        JSONArray list = get("/dp/weatherDeviceDevice/queryMapDeviceInfo?groupId=9&companyId=" + company).getJSONObject("data").getJSONArray("list");
        assertThat(list).hasSize(2);
        JSONObject soilInfo = list.getJSONObject(0);
        assertThat(soilInfo.getString("imei")).isEqualTo(soil);
        // soil40cmHumidity comes from soil_water_content_40.
        assertThat(soilInfo.getString("soil40cmHumidity")).isEqualTo("31");
        JSONObject weatherInfo = list.getJSONObject(1);
        assertThat(weatherInfo.getString("temperature")).isEqualTo("21.5");
        // An up_time stored without seconds comes back formatted with ":00".
        assertThat(weatherInfo.getString("dataCreate")).isEqualTo("2026-05-01 09:00:00");
    }
}
