/*
 * Checks endpoints that read from external farm, weather and data services, whose answers come
 * from collections seeded through stub. Each test seeds records tagged with random ids or numbers,
 * adds records that must be filtered out, and asserts that only its own expected records come
 * back.
 */
package com.dranovia.platform;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * 农事平台、农事服务器、天气序列服务与数据部接口
 */
class FarmPlatformTest extends PlatformTest {

    @Test
    void disasterInfoPerCropPeriodWithoutWeeds() {
        // A random group id keeps these two crop periods apart from rows left by other runs.
        int group = RANDOM.nextInt(1_000_000_000);
        String g1 = id();
        String g2 = id();
        jdbc.update("insert into t_dp_crop_period (id, group_id, growth_period_name, growth_period_id, sort) values (?, ?, 'a', ?, 1), (?, ?, 'b', ?, 2)",
                RANDOM.nextLong(), group, g1, RANDOM.nextLong(), group, g2);
        // The weed entry for g1 must be dropped, and each period's list holds only its own
        // entries, with periods in sort order.
        stub("farm.disasters", obj("growthPeriodId", g1, "infoType", "pest", "name", "aphid"),
                obj("growthPeriodId", g1, "infoType", "weed", "name", "barnyard"),
                obj("growthPeriodId", g2, "infoType", "disease", "name", "blight"));

        JSONArray periods = JSON.parseArray(rest.getForObject("/dp/disaster/getDisasterInfo?groupId=" + group, String.class));

        assertThat(field(periods, "growthPeriodId")).containsExactly(g1, g2);
        assertThat(field(periods.getJSONObject(0).getJSONArray("list"), "name")).containsExactly("aphid");
        assertThat(field(periods.getJSONObject(1).getJSONArray("list"), "name")).containsExactly("blight");
    }

    @Test
    void weatherSeriesIsPassedThrough() {
        String area = id();
        // The second record has another area code and must not appear; the first must come back
        // with all its fields.
        stub("farm_web.weatherSeries", obj("areaCode", area, "day", "2024-05-01", "temp", 21), obj("areaCode", id(), "temp", 5));

        JSONObject answer = send(HttpMethod.POST, "/weather_a/getWeatherSeriesInfo", obj("areaCode", area));

        assertThat(answer.getJSONArray("resData")).containsExactly(obj("areaCode", area, "day", "2024-05-01", "temp", 21));
    }

    @Test
    void farmRecordsOfTheCompany() {
        int company = RANDOM.nextInt(1_000_000_000);
        // Only the record with moduleKey farmingRecord is expected back.
        stub("farm_server.records", obj("companyId", "" + company, "moduleKey", "farmingRecord", "name", "sowing"),
                obj("companyId", "" + company, "moduleKey", "other", "name", "x"));

        JSONObject answer = get("/dp/internetOfEverything/farmRecord?companyId=" + company);

        assertThat(field(answer.getJSONArray("data"), "name")).containsExactly("sowing");
    }

    @Test
    void transpondReturnsResDataOfTheKey() {
        String key = id();
        stub("data.json", obj("key", key, "area", 12));

        assertThat(get("/api/transpond?key=" + key).getJSONObject("data").getIntValue("area")).isEqualTo(12);
    }

    @Test
    void getDataForwardsPathAndParamsAndRefusesClimbingUrl() {
        String path = "/crops/" + id();
        // Two records share the path; the year parameter must select only 2024, and data comes
        // back as a JSON string that is parsed again.
        stub("data.api", obj("path", path, "year", "2024", "name", "rice"), obj("path", path, "year", "2023", "name", "wheat"));

        JSONObject answer = send(HttpMethod.POST, "/api/getData", obj("url", path, "year", "2024"));

        assertThat(field(JSON.parseArray(answer.getString("data")), "name")).containsExactly("rice");
        // A url climbing out with /../ must give status 500, whether it targets json or a path
        // beginning with apiX.
        assertThat(send(HttpMethod.POST, "/api/getData", obj("url", "/../json", "key", "x")).getIntValue("status")).isEqualTo(500);
        assertThat(send(HttpMethod.POST, "/api/getData", obj("url", "/../apiX" + path)).getIntValue("status")).isEqualTo(500);
    }
}
