/*
 * Tests the harvest dashboard endpoints. Each test instance draws its own group id and inserts
 * batches and harvest records under it with batch and record. It then checks that group's rows
 * directly or, for totals across all groups, the change between a response taken before its
 * inserts and one taken after.
 */
package com.dranovia.dashboard;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranovia.util.ParamAESUtil;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * 大屏：收获。收获数据不分公司，合计类接口按本测试加入的行前后之差断言
 */
class HarvestTest extends DashboardTest {

    private static final String URL = "/dp/harvest/";
    /**
     * JUnit creates one instance per test method by default, so every test gets a new group.
     */
    private final int group = id();

    private void batch(String batch, int area) {
        // Values follow the table's column order: group, a name built from the group, batch
        // number, a random farm id, a fixed variety name and the area.
        sql("insert into harvest_batch values (?, '场地' || ?, ?, ?, '绿糯', ?)", group, group, batch, "F" + id(), area);
    }

    private void record(String batch, Integer field, int area, int product, String inputTime) {
        // field may be null for records not tied to a field.
        sql("insert into harvest_record(group_id, batch_num, field_id, harvest_area, harvest_product, input_time)"
                + " values (?, ?, ?, ?, ?, cast(? as timestamp))", group, batch, field, area, product, inputTime);
    }

    private static void assertDelta(JSONObject before, JSONObject after, String key, String delta) {
        // Numbers are compared by value, so 1.50 equals 1.5.
        assertThat(num(after, key).subtract(num(before, key))).as(key).isEqualByComparingTo(delta);
    }

    @Test
    void statisticsAddUpBatchesAndHarvests() {
        JSONObject before = data(URL + "getStatistics");
        batch("B1", 100);
        batch("B2", 50);
        record("B1", null, 30, 1500, "2024-09-01 10:00:00");
        JSONObject after = data(URL + "getStatistics");
        // Areas 100+50 give 150, with two batches and two farms because each batch got its own
        // farm id. One record adds area 30, and its product of 1500 is expected as 1.5, so the
        // endpoint divides product by 1000.
        assertDelta(before, after, "allArea", "150");
        assertDelta(before, after, "batchNum", "2");
        assertDelta(before, after, "farmNum", "2");
        assertDelta(before, after, "harvestArea", "30");
        assertDelta(before, after, "harvestProduct", "1.5");
    }

    @Test
    void progressIsHarvestedShareOfEachGroup() {
        batch("B1", 100);
        batch("B2", 60);
        record("B1", null, 30, 0, "2024-09-01 10:00:00");
        record("B2", null, 10, 0, "2024-09-02 10:00:00");
        // The endpoint lists every group, so the test picks its own by groupId.
        JSONObject own = ok(URL + "getHarvestProgress").getJSONArray("data").stream().map(o -> (JSONObject) o)
                .filter(o -> String.valueOf(group).equals(o.getString("groupId"))).findFirst().orElseThrow();
        assertThat(own.getString("allArea")).isEqualTo("160");
        assertThat(own.getString("harvestArea")).isEqualTo("40");
        // 40 harvested of 160 in total is 25%, given with two decimals.
        assertThat(own.getString("harvestProgress")).isEqualTo("25.00");
        assertThat(own.getString("groupName")).isEqualTo("场地" + group);
    }

    @Test
    void harvestStatisticsGivesProgressPerBatch() {
        batch("B1", 80);
        batch("B2", 50);
        record("B1", null, 20, 0, "2024-09-01 10:00:00");
        record("B1", null, 20, 0, "2024-09-02 10:00:00");
        JSONArray list = ok(URL + "getHarvestStatistics?groupId=" + group).getJSONArray("data");
        assertThat(list).hasSize(2);
        // B1: 20+20=40 of 80 gives 50.00.
        assertThat(list.getJSONObject(0).getInnerMap()).containsEntry("batchNum", "B1").containsEntry("harvestArea", "40")
                .containsEntry("harvestProgress", "50.00").containsEntry("varietyName", "绿糯");
        // B2 has no records, so its area is "0" and its progress "0", without decimals.
        assertThat(list.getJSONObject(1).getInnerMap()).containsEntry("harvestArea", "0").containsEntry("harvestProgress", "0");
    }

    @Test
    void harvestByTimeListsTheBatchRecordsInOrder() {
        batch("B1", 80);
        record("B1", null, 7, 0, "2024-09-02 10:00:00");
        record("B1", null, 5, 0, "2024-09-01 10:00:00");
        // A B2 record in the same group must be filtered out by batchNum.
        record("B2", null, 9, 0, "2024-09-01 11:00:00");
        JSONArray list = ok(URL + "getHasHarvestByTime?groupId=" + group + "&batchNum=B1").getJSONArray("data");
        assertThat(list).hasSize(2);
        // Rows are ordered by input time, so the earlier 5 comes before the 7 that was inserted
        // first.
        assertThat(list.getJSONObject(0).getInnerMap()).containsEntry("harvestArea", "5")
                .containsEntry("inputTime", "2024-09-01 10:00:00").containsEntry("groupName", "场地" + group);
        assertThat(list.getJSONObject(1).getString("harvestArea")).isEqualTo("7");
    }

    @Test
    void processingMonitorAddsUpWarehousesProcessAndTodaysHarvest() {
        sql("insert into harvest_process values (?, 10)", id());
        JSONObject before = data(URL + "getProcessingMonitor");
        // Columns after the id are name, capacity, warning level, used and increase. The freeze
        // values are expected from the first row and the refrigerate values from the second.
        sql("insert into harvest_warehouse values (?, '冷冻库', 200, 180, 50, 10), (?, '冷藏库', 100, 90, 25, 5)", id(), id());
        sql("insert into harvest_process values (?, 40)", id());
        // The current time makes this record count as today. withNano(0) drops the fractional
        // seconds, and the T is replaced so the text suits the timestamp cast.
        record("B1", null, 1, 2500, LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        JSONObject after = data(URL + "getProcessingMonitor");
        assertDelta(before, after, "freezeCapacity", "200");
        assertDelta(before, after, "freezeWarning", "180");
        assertDelta(before, after, "freezeUsed", "50");
        assertDelta(before, after, "refrigerateCapacity", "100");
        assertDelta(before, after, "refrigerateUsed", "25");
        // stockIncrease sums both stores: 10+5=15.
        assertDelta(before, after, "stockIncrease", "15");
        assertDelta(before, after, "processingCapacity", "40");
        // 2500 becomes 2.5, the same division as in the statistics.
        assertDelta(before, after, "todayHarvest", "2.5");
    }

    @Test
    void processingMonitorWithoutProcessLinesHasNoCapacity() {
        // Empties the whole shared table, so the capacity sum has no rows and comes back null.
        sql("delete from harvest_process");
        // The key must be present with a null value, not missing.
        assertThat(data(URL + "getProcessingMonitor").getInnerMap()).containsEntry("processingCapacity", null);
    }

    @Test
    void fieldInfoMarksHarvestStateOfEachField() {
        int f1 = id(), f2 = id(), f3 = id();
        // Three fields of area 40 in this group.
        for (int f : new int[]{f1, f2, f3}) {
            sql("insert into t_hzt_field(id, field_name, group_id, field_area, mature_time, no) values (?, 'f', ?, 40, '2024-09', 'N')", f, group);
        }
        // f1 gets 30+10=40 area and 10000+6000=16000 product.
        record("B1", f1, 30, 10000, "2024-09-01 10:00:00");
        record("B1", f1, 10, 6000, "2024-09-02 10:00:00");
        record("B1", f2, 10, 3000, "2024-09-02 10:00:00");
        Map<Integer, JSONObject> byId = new HashMap<>();
        // fieldId comes back encrypted; mode 2 decrypts it with the same configured key to the
        // numeric id used as the map key.
        ok(URL + "getFieldInfo?groupId=" + group).getJSONArray("data").forEach(o ->
                byId.put(Integer.valueOf(ParamAESUtil.dealStr(((JSONObject) o).getString("fieldId"), 2)), (JSONObject) o));
        assertThat(byId).containsOnlyKeys(f1, f2, f3);
        // f1 harvested all 40 of 40 and expects status 1. harvestProduct is the raw sum, 16000, as
        // a number.
        assertThat(byId.get(f1).getInnerMap()).containsEntry("status", "1").containsEntry("harvestProduct", 16000);
        // 16000 / 40 = 400.
        assertThat(byId.get(f1).getBigDecimal("singleProduct")).isEqualByComparingTo("400");
        // f2 harvested 10 of 40 and expects 2; f3 has no record and expects 3.
        assertThat(byId.get(f2).getString("status")).isEqualTo("2");
        assertThat(byId.get(f3).getString("status")).isEqualTo("3");
    }
}
