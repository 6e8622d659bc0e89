/*
 * Checks the UAV record endpoints under /dp/uavRecord/ against rows written by record(). Each such
 * row is a flight with a random id, a capacity of 2 and an HH:mm:ss duration. The tests cover
 * per-day totals for each operation type, one group's records, the area totals for today, the past
 * week and this month, and the latest nutrient entry within optional time bounds.
 */
package com.dranovia.dashboard;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;

/**
 * 大屏：无人机作业记录与长势诊断
 */
class UavRecordTest extends DashboardTest {

    private static final String URL = "/dp/uavRecord/";
    private final int company = id();

    private long record(String start, String type, double area, String duration, int group) {
        // Ids fall between 2^40 and Long.MAX_VALUE. The id is returned so that tests can check the
        // order in which records come back.
        long id = ThreadLocalRandom.current().nextLong(1L << 40, Long.MAX_VALUE);
        sql("insert into t_uav_record(id, fly_time_start, farm_type_name, area, capacity, fly_duration, company_id, group_id)"
                + " values (?, cast(? as timestamp), ?, ?, 2, ?, ?, ?)", id, start, type, area, duration, company, group);
        return id;
    }

    /**
     * On 05-01 the two fertilising flights give area 1.5 + 2.25 = 3.75, capacity 2 + 2 = 4 and
     * duration 1.5 h + 0.5 h = 2 hours, while plant protection stays a separate entry with 4. The
     * 05-08 20:00 flight falls inside dateTo=2024-05-08 and the 05-09 flight does not. Only days
     * that have flights become keys, so 05-02 is absent.
     */
    @Test
    void recordsByDateAreSummedPerDayAndFarmType() {
        record("2024-05-01 08:00:00", "无人机施肥", 1.5, "01:30:00", 1);
        record("2024-05-01 10:00:00", "无人机施肥", 2.25, "00:30:00", 1);
        record("2024-05-01 12:00:00", "无人机植保", 4, "02:00:00", 1);
        record("2024-05-03 08:00:00", "无人机施肥", 3, "01:00:00", 1);
        record("2024-05-08 20:00:00", "无人机施肥", 8, "01:00:00", 1);
        record("2024-05-09 08:00:00", "无人机施肥", 9, "01:00:00", 1);
        JSONObject days = data(URL + "listRecordByDate?dateFrom=2024-05-01&dateTo=2024-05-08&companyId=" + company);
        assertThat(days.keySet()).containsExactlyInAnyOrder("2024-05-08", "2024-05-03", "2024-05-01");
        JSONObject fert = days.getJSONObject("2024-05-01").getJSONObject("无人机施肥");
        assertThat(fert.getBigDecimal("area")).isEqualByComparingTo("3.75");
        assertThat(fert.getBigDecimal("capacity")).isEqualByComparingTo("4");
        assertThat(fert.getBigDecimal("flyDuration")).isEqualByComparingTo("2");
        assertThat(days.getJSONObject("2024-05-01").getJSONObject("无人机植保").getBigDecimal("area")).isEqualByComparingTo("4");
    }

    /**
     * Group 7's two records come back newest first, and group 8's record is left out. Asking for
     * 无人机植保 returns the text 数据不存在 in data instead of a list.
     */
    @Test
    void recordsByGroupAreNewestFirstAndOnlyForFertilising() {
        long older = record("2024-05-01 08:00:00", "无人机施肥", 1, "01:00:00", 7);
        long newer = record("2024-05-02 08:00:00", "无人机施肥", 2, "01:00:00", 7);
        record("2024-05-03 08:00:00", "无人机施肥", 3, "01:00:00", 8);
        JSONArray list = ok(URL + "listRecordByGroupId?groupId=7&type=无人机施肥&companyId=" + company).getJSONArray("data");
        assertThat(list).extracting(o -> ((JSONObject) o).getLong("id")).containsExactly(newer, older);
        assertThat(list.getJSONObject(0).getString("flyTimeStart")).isEqualTo("2024-05-02 08:00:00");
        assertThat(ok(URL + "listRecordByGroupId?groupId=7&type=无人机植保&companyId=" + company).getString("data")).isEqualTo("数据不存在");
    }

    @Test
    void areaInfoSumsTodayTheLastWeekAndThisMonth() {
        LocalDate today = LocalDate.now();
        // Today's 1.25 is dayArea. The record three days back joins it in pastArea, 1.25 + 2 =
        // 3.25, while the record 20 days back falls outside the week.
        record(today + " 12:00:00", "无人机施肥", 1.25, "01:00:00", 1);
        record(today.minusDays(3) + " 12:00:00", "无人机施肥", 2, "01:00:00", 1);
        record(today.minusDays(20) + " 12:00:00", "无人机施肥", 4, "01:00:00", 1);
        // The month total depends on the run date, because each older record counts only if it
        // falls in the current month. On the 10th of a month it is 1.25 + 2 = 3.25, on the 2nd
        // only 1.25, and on the 25th 7.25.
        BigDecimal month = new BigDecimal("1.25").add(BigDecimal.valueOf(today.minusDays(3).getMonth() == today.getMonth() ? 2 : 0))
                .add(BigDecimal.valueOf(today.minusDays(20).getMonth() == today.getMonth() ? 4 : 0));
        JSONObject area = data(URL + "queryAreaInfo?companyId=" + company);
        assertThat(area.getInnerMap()).containsEntry("dayArea", "1.25").containsEntry("pastArea", "3.25")
                .containsEntry("monthArea", month.toString());
    }

    @Test
    void nutrientInfoIsTheLatestWithinOptionalBounds() {
        // Without bounds the newer n2 is returned. An endTime before June leaves n1, and a
        // startTime after both rows gives null.
        sql("insert into t_uav_nutrient values (?, '2024-05-01 08:00:00', 'n1'), (?, '2024-06-01 08:00:00', 'n2')", company, company);
        assertThat(ok(URL + "nutrientInfo?companyId=" + company).getString("data")).isEqualTo("n2");
        assertThat(ok(URL + "nutrientInfo?endTime=2024-05-31 00:00:00&companyId=" + company).getString("data")).isEqualTo("n1");
        assertThat(ok(URL + "nutrientInfo?startTime=2024-07-01 00:00:00&companyId=" + company).getString("data")).isNull();
    }
}
