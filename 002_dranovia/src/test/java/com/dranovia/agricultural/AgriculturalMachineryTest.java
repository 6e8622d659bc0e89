/*
 * Tests the agricultural statistics endpoints against rows written straight into the database.
 * Each test gets a fresh company and a square field polygon. point adds track rows with fixed
 * sensor values inside or around that field, and work adds one-hour work records. The assertions
 * follow those fixed values through the sums, filters and groupings each endpoint applies.
 */
package com.dranovia.agricultural;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranovia.ApiTest;

import java.time.LocalDate;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * 农机统计 /dp/agricultural：田块内的轨迹点、作业记录与作业报告
 */
class AgriculturalMachineryTest extends ApiTest {

    /**
     * companyId and fieldId are equal, so the field id is also random per test.
     */
    private int companyId;
    private int fieldId;
    private double lon;
    private double lat;

    /**
     * 每个用例一个新公司和一个 0.01 度见方的田块，位置随机，不与其他数据重叠
     */
    @BeforeEach
    void field() {
        // The range starts at 100000, above the hand-picked ids such as 1, -5 and -7 used for the
        // unknown cases.
        companyId = ThreadLocalRandom.current().nextInt(100_000, 2_000_000_000);
        fieldId = companyId;
        // lon ranges from 100 to 119.999 and lat from 20 to 39.999, in steps of 0.001.
        lon = 100 + ThreadLocalRandom.current().nextInt(0, 20_000) / 1000.0;
        lat = 20 + ThreadLocalRandom.current().nextInt(0, 20_000) / 1000.0;
        // ST_MakeEnvelope takes min x, min y, max x and max y in SRID 4326, so the field spans
        // lon..lon+0.01 by lat..lat+0.01, with an area column of 10.
        jdbc.update("insert into t_hzt_field(id, field_name, company_id, field_area, geometry) values (?, ?, ?, 10, "
                + "ST_MakeEnvelope(?, ?, ?, ?, 4326))", fieldId, "田块" + fieldId, companyId, lon, lat, lon + 0.01, lat + 0.01);
    }

    private void point(double x, double y, String time, Integer company) {
        // Fixed values: heading 90, speed 2, d1101 10, d1104 2.5, the d1105 text and mileage 100.
        // The company may be null, and central_point is GeoJSON text built from the same
        // coordinates.
        jdbc.update("insert into t_hzt_track_info_history(sn, lon, lat, atz, speed, d1101, d1104, d1105, mileage_rt, create_time, "
                        + "central_point, company_id) values ('T', ?, ?, 90, ?, ?, 2.5, '复合肥', ?, cast(? as timestamp), ?, ?)",
                x, y, 2, 10, 100, time, "{\"type\":\"Point\",\"coordinates\":[" + x + "," + y + "]}", company);
    }

    private void work(String begin, double area, double valid, double repeat) {
        // A random long id keeps the rows apart. end_at is one hour after begin_at because the
        // same begin time is bound twice.
        jdbc.update("insert into field_work(id, company_id, field_id, area, valid_area, repeat_area, begin_at, end_at) "
                        + "values (?, ?, ?, ?, ?, ?, cast(? as timestamp), cast(? as timestamp) + interval '1 hour')",
                ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE), companyId, fieldId, area, valid, repeat, begin, begin);
    }

    @Test
    void workProgressListsEachFieldWithItsWorkedArea() {
        work("2026-05-01 08:00:00", 3, 2, 1);
        work("2026-05-02 08:00:00", 4, 4, 0);
        // Two records with areas 3 and 4 give 7, while their valid areas would give 6, so the
        // chart sums the area column.
        JSONObject data = get("/dp/agricultural/queryWorkProgress?companyId=" + companyId).getJSONObject("data");
        assertThat(data.getJSONArray("xdata")).containsExactly("田块" + fieldId);
        assertThat(data.getJSONArray("ydata").getBigDecimal(0)).isEqualByComparingTo("7");
    }

    @Test
    void transplantHistoryCountsOnlyPointsInsideTheFieldAndWindow() {
        // Points 1, 2 and 5 lie inside the envelope on the queried day; point 3 at lon+0.02 is
        // outside, and point 4 is two days later. Since two are expected, the point of another
        // company is excluded too, while a null company is kept.
        point(lon + 0.005, lat + 0.005, "2026-05-01 09:00:00", null);
        point(lon + 0.006, lat + 0.006, "2026-05-01 10:00:00", companyId);
        point(lon + 0.02, lat + 0.005, "2026-05-01 09:30:00", null);
        point(lon + 0.005, lat + 0.005, "2026-05-03 09:00:00", null);
        point(lon + 0.007, lat + 0.007, "2026-05-01 11:00:00", companyId + 1);
        // Totals expected below: area 6+4=10, valid 5+3=8, repeat 1+1=2, and omitted 10-8=2 from
        // the field area of 10.
        work("2026-05-01 08:00:00", 6, 5, 1);
        work("2026-05-01 12:00:00", 4, 3, 1);

        JSONObject data = get("/dp/agricultural/queryTransplanterHistory?companyId=" + companyId + "&fieldId=" + fieldId
                + "&beginTime=2026-05-01 00:00:00&endTime=2026-05-01 23:59:59").getJSONObject("data");
        assertThat(data.getJSONArray("machinery")).hasSize(2);
        JSONObject soil = data.getJSONArray("soil").getJSONObject(0);
        assertThat(soil.getString("fertility")).isEqualTo("复合肥");
        assertThat(soil.getString("fertilityQuantity")).isEqualTo("2.5");
        JSONObject overview = data.getJSONObject("workOverviewVo");
        assertThat(overview.getBigDecimal("accumulatedArea")).isEqualByComparingTo("10");
        assertThat(overview.getBigDecimal("effectiveArea")).isEqualByComparingTo("8");
        assertThat(overview.getBigDecimal("repetitiveArea")).isEqualByComparingTo("2");
        assertThat(overview.getBigDecimal("omittedArea")).isEqualByComparingTo("2");
        // Every point carries d1101 10, and the expected value is 10, not a sum over the two
        // points.
        assertThat(data.getJSONObject("workDetailChartVo").getBigDecimal("d1101")).isEqualByComparingTo("10");
    }

    @Test
    void transplantHistoryOfAnUnknownFieldIsEmptyAndOmittedAreaNeverNegative() {
        // fieldId -5 matches no field, so the overview is null instead of zeros.
        assertThat(get("/dp/agricultural/queryTransplanterHistory?companyId=1&fieldId=-5&beginTime=2026-05-01 00:00:00"
                + "&endTime=2026-05-01 23:59:59").getJSONObject("data").getJSONObject("workOverviewVo")).isNull();
        // A valid area of 12 exceeds the field area of 10; omitted would be -2 and is expected as
        // 0.
        work("2026-05-01 08:00:00", 14, 12, 2);
        JSONObject overview = get("/dp/agricultural/queryTransplanterHistory?companyId=" + companyId + "&fieldId=" + fieldId
                + "&beginTime=2026-05-01 00:00:00&endTime=2026-05-01 23:59:59").getJSONObject("data").getJSONObject("workOverviewVo");
        assertThat(overview.getBigDecimal("omittedArea")).isEqualByComparingTo("0");
    }

    @Test
    void transplantByNowCoversTodayOnly() {
        // One second after midnight today counts; noon yesterday does not.
        point(lon + 0.005, lat + 0.005, LocalDate.now() + " 00:00:01", null);
        point(lon + 0.005, lat + 0.005, LocalDate.now().minusDays(1) + " 12:00:00", null);
        JSONObject data = get("/dp/agricultural/queryTransplantByNow?companyId=" + companyId + "&fieldId=" + fieldId).getJSONObject("data");
        assertThat(data.getJSONArray("machinery")).hasSize(1);
    }

    @Test
    void workTimeListGroupsWorkByDate() {
        // Two records on the first day and one on the next give two groups in date order, the
        // first holding two details.
        work("2026-05-01 08:00:00", 1, 1, 0);
        work("2026-05-01 14:00:00", 1, 1, 0);
        work("2026-05-02 08:00:00", 1, 1, 0);
        JSONArray data = get("/dp/agricultural/queryWorkTimeList?companyId=" + companyId + "&fieldId=" + fieldId).getJSONArray("data");
        assertThat(data).hasSize(2);
        assertThat(data.getJSONObject(0).getString("workDate")).isEqualTo("2026-05-01");
        assertThat(data.getJSONObject(0).getJSONArray("detailVos")).hasSize(2);
        assertThat(data.getJSONObject(1).getString("workDate")).isEqualTo("2026-05-02");
    }

    @Test
    void fieldReportPairsLabelsWithPercentsOfTheLatestReport() {
        // Values fill the table's columns in order: field, company, date, label array, percent
        // array, a number and an image name. The later date wins, so only its labels and image are
        // returned.
        jdbc.update("insert into t_hzt_field_report values (?, ?, '2026-05-01', '{旧}', '{100}', 1, 'old.png')", fieldId, companyId);
        jdbc.update("insert into t_hzt_field_report values (?, ?, '2026-05-02', '{已作业,未作业}', '{60,40}', 10, 'new.png')", fieldId, companyId);
        JSONObject data = get("/dp/agricultural/queryFieldReport?companyId=" + companyId + "&fieldId=" + fieldId).getJSONObject("data");
        assertThat(data.getJSONArray("nameList")).containsExactly("已作业", "未作业");
        // Percents come back as objects with a value field, paired by position with nameList.
        assertThat(data.getJSONArray("values").getJSONObject(1).getString("value")).isEqualTo("40");
        assertThat(data.getString("reportImgUrl")).isEqualTo("new.png");
        // An unknown field gives data without a nameList.
        assertThat(get("/dp/agricultural/queryFieldReport?companyId=" + companyId + "&fieldId=-1").getJSONObject("data").getJSONArray("nameList")).isNull();
    }

    @Test
    void areaInfoAndWorkByNowCoverTheCompanysFields() {
        int other = fieldId + 1;
        // A second field of area 5 with no geometry and no work; fieldId is linked twice in
        // t_hzt_field_user.
        jdbc.update("insert into t_hzt_field(id, field_name, company_id, field_area) values (?, '未作业田块', ?, 5)", other, companyId);
        jdbc.update("insert into t_hzt_field_user values (?, 1, ?), (?, 2, ?), (?, 1, ?)", fieldId, companyId, fieldId, companyId, other, companyId);
        work("2026-05-01 08:00:00", 4, 4, 0);

        JSONObject area = get("/dp/agricultural/queryAreaInfo?companyId=" + companyId).getJSONObject("data");
        // The total is 10+5=15, the worked area 4, and the area to do 15-4=11. The duplicate link
        // still yields two fields, not three.
        assertThat(area.getBigDecimal("totalArea")).isEqualByComparingTo("15");
        assertThat(area.getBigDecimal("alreadyArea")).isEqualByComparingTo("4");
        assertThat(area.getBigDecimal("todoArea")).isEqualByComparingTo("11");
        assertThat(area.getJSONArray("fieldList")).hasSize(2);

        JSONArray fields = get("/dp/agricultural/queryFiledWorkByNow?companyId=" + companyId).getJSONArray("data");
        // The worked field comes first with 4, and the other follows with 0.
        assertThat(fields.getJSONObject(0).getBigDecimal("workArea")).isEqualByComparingTo("4");
        assertThat(fields.getJSONObject(1).getBigDecimal("workArea")).isEqualByComparingTo("0");
        // An unknown company gives a total of 0 rather than null.
        assertThat(get("/dp/agricultural/queryAreaInfo?companyId=-7").getJSONObject("data").getBigDecimal("totalArea")).isEqualByComparingTo("0");
    }
}
