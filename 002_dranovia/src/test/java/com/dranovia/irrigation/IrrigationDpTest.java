/*
 * Exercises the /dp/irrigation/ read and update endpoints against rows inserted straight into the
 * database. Each test takes a random company id from uid(), so its rows stay apart from other
 * tests' rows. Most tests build on fixture(), which sets up one main device with two units, a
 * running plan and two run records whose times yield the dosage, duration and progress numbers
 * asserted below. Other helpers add controllers, fields and field–controller links, and
 * fieldDevices() wires a small field layout shared by two tests.
 */
package com.dranovia.irrigation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranovia.util.ParamAESUtil;

import java.time.Year;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class IrrigationDpTest extends IrrigationApiTest {

    private static final String B = "/dp/irrigation/";

    /**
     * 主设备 m、片区 m+a(2.5)/m+b(1.5)、执行中的方案 p+c(计划 1800/3600 秒)；
     * a 自 t 起运行 30 分钟，b 自 t+30 分钟起运行 10 分钟。返回 m
     */
    private String fixture(int c, String t) {
        // Main device and plan ids derive from c, so tests refer to the plan as "p" + c without
        // needing it returned.
        String m = "m" + c, p = "p" + c;
        sql("insert into irrigation_main_equipment values (?, '主设备', ?)", m, c);
        sql("insert into irrigation_unit(id, name, area, main_id, company_id) values (?, '片区A', 2.5, ?, ?), (?, '片区B', 1.5, ?, ?)",
                m + "a", m, c, m + "b", m, c);
        // The plan's exec_time is t and its status 1; unitVoStatByPlanIdGivesProgress expects the
        // date part of t back as ggExecTime.
        sql("insert into irrigation_plan(plan_id, main_id, company_id, exec_time, status, volume, plan_start, create_time) "
                + "values (?, ?, ?, cast(? as timestamp), 1, 10.4, '08:00', now())", p, m, c, t);
        // Planned seconds per unit: a 1800, b 3600, 5400 in all, which is the 1 h 30 min expected
        // as ggSumTime.
        sql("insert into irrigation_plan_unit values (?, ?, 1800), (?, ?, 3600)", p, m + "a", p, m + "b");
        // Unit a's record lasts 30 minutes and ends with status 2, b's lasts 10 minutes with
        // status 1; only a counts as finished, and the 40 minutes together are the expected
        // ggOperationTime.
        sql("insert into irrigation_unit_record(plan_id, unit_id, start_time, end_time, status) values "
                + "(?, ?, cast(? as timestamp), cast(? as timestamp) + interval '30 minutes', 2), "
                + "(?, ?, cast(? as timestamp) + interval '30 minutes', cast(? as timestamp) + interval '40 minutes', 1)",
                p, m + "a", t, t, p, m + "b", t, t);
        return m;
    }

    /**
     * Every controller gets unit 'u1' and the same coordinates, which pondList reports as a [lng,
     * lat] pair.
     */
    private void ctl(String code, int type, int c, String mainId, int onOff) {
        sql("insert into irrigation_ctl(code, name, code_type, company_id, main_id, on_off, unit_id, lng, lat) "
                + "values (?, ?, ?, ?, ?, ?, 'u1', '121.1', '31.2')", code, "设备" + code, type, c, mainId, onOff);
    }

    /**
     * Field f gets area 3.3 and a triangle polygon in SRID 4326.
     */
    private void field(int f, int c) {
        sql("insert into t_hzt_field(id, field_name, company_id, field_area, geometry) values "
                + "(?, ?, ?, 3.3, ST_GeomFromText('POLYGON((0 0,1 0,1 1,0 0))', 4326))", f, "田" + f, c);
    }

    /**
     * The insert follows the table's column order: field id, controller code, company.
     */
    private void link(int f, String code, int c) {
        sql("insert into t_hzt_field_ctl values (?, ?, ?)", f, code, c);
    }

    @Test
    void planListPagesAndBuildsUnitText() {
        int c = uid();
        String p = "q" + c;
        // Plans are created at now minus 2 h, minus 1 h and now, so newest-first order is p3, p2,
        // p1.
        sql("insert into irrigation_plan(plan_id, company_id, irrigate_text, plan_ctl, create_time) values "
                + "(?, ?, '全局灌溉每日', 'WP001', now() - interval '2 hour'), (?, ?, '按片区', 'WP001', now() - interval '1 hour'), "
                + "(?, ?, null, 'WP001', now())", p + 1, c, p + 2, c, p + 3, c);
        sql("insert into irrigation_unit(id, name, company_id) values (?, '甲', ?), (?, '乙', ?)", p + "x", c, p + "y", c);
        sql("insert into irrigation_plan_unit(plan_id, unit_id) values (?, ?), (?, ?)", p + 2, p + "x", p + 2, p + "y");
        // p3's newer plan_ctl row (RU001, now) is expected to win over its older WP001 row and
        // over the WP001 stored in irrigation_plan.
        sql("insert into irrigation_plan_ctl values (?, 'WP001', now() - interval '1 minute'), (?, 'RU001', now())", p + 3, p + 3);

        // With pageSize 2, page 1 holds p3 and p2 and page 2 holds p1, while total counts all 3.
        JSONObject page = ok(B + "planList?companyId=" + c + "&currentPage=1&pageSize=2").getJSONObject("data");
        JSONArray list = page.getJSONArray("list");
        assertEquals(3, page.getJSONObject("pagination").getIntValue("total"));
        assertEquals(2, list.size());
        assertEquals("RU001", list.getJSONObject(0).getString("planCtl"));
        assertEquals(p + 2, list.getJSONObject(1).getString("planId"));
        assertEquals("WP001", list.getJSONObject(1).getString("planCtl"));
        // p2 has linked units, so unitText joins their names with " , " instead of showing its
        // irrigate_text.
        assertEquals("甲 , 乙", list.getJSONObject(1).getString("unitText"));
        list = ok(B + "planList?companyId=" + c + "&currentPage=2&pageSize=2").getJSONObject("data").getJSONArray("list");
        assertEquals(1, list.size());
        // p1 has no linked units, so its unitText is its irrigate_text.
        assertEquals("全局灌溉每日", list.getJSONObject(0).getString("unitText"));
    }

    @Test
    void irrigateFormulaListFiltersByPeriod() {
        int c = uid();
        sql("insert into irrigation_formula(period_name, formula_name, water_consumption, company_id) values "
                + "('分蘖期', 'F1', 1.2, ?), ('拔节期', 'F2', 1.5, ?)", c, c);
        // Without periodName both formulas come back; with it, only the one of that period.
        assertEquals(2, ok(B + "irrigateFormulaList?companyId=" + c).getJSONArray("data").size());
        JSONArray list = ok(B + "irrigateFormulaList?periodName=分蘖期&companyId=" + c).getJSONArray("data");
        assertEquals(1, list.size());
        assertEquals("F1", list.getJSONObject(0).getString("formulaName"));
        // waterConsumption is compared as text, so it must come back as 1.2 and not with a
        // different scale.
        assertEquals("1.2", list.getJSONObject(0).getString("waterConsumption"));
    }

    @Test
    void unitVoListByPlanIdAddsRunStats() {
        int c = uid();
        String m = fixture(c, "2025-03-01 08:00:00");
        // id carries the date to report on; both fixture records fall on 2025-03-01.
        JSONArray list = ok(B + "unitVoListByPlanId?planId=p" + c + "&id=2025-03-01&companyId=" + c).getJSONArray("data");
        assertEquals(2, list.size());
        JSONObject a = list.getJSONObject(0);
        assertEquals(m + "a", a.getString("id"));
        // Expected dosages are 80 per minute of recorded run time: a ran 30 minutes, giving
        // 2400.00, and b ran 10, giving 800.00.
        assertEquals("2400.00", a.getString("dosage"));
        // status and endTime come from a's run record, which has status 2 and ended at 08:30.
        assertEquals("2", a.getString("status"));
        assertEquals("2025-03-01 08:30:00", a.getString("endTime"));
        // nowTime is only checked for presence since it depends on the clock.
        assertNotNull(a.getString("nowTime"));
        assertEquals("800.00", list.getJSONObject(1).getString("dosage"));
    }

    @Test
    void unitVoStatByPlanIdGivesProgress() {
        int c = uid();
        fixture(c, "2025-03-01 08:00:00");
        String url = B + "unitVoStatByPlanId?planId=p" + c + "&companyId=" + c + "&id=";
        JSONObject d = ok(url + "2025-03-01").getJSONObject("data");
        // sumVal is the two unit dosages added up, 2400 + 800.
        assertEquals("3200.00", d.getString("sumVal"));
        assertEquals("2025-03-01", d.getString("ggExecTime"));
        // Run time is 30 + 10 minutes from the records; ggSumTime is the planned 1800 + 3600
        // seconds.
        assertEquals("0小时40分钟0秒", d.getString("ggOperationTime"));
        assertEquals("1小时30分钟0秒", d.getString("ggSumTime"));
        // Time progress is 2400 s run out of 5400 s planned, 44.4 percent.
        assertEquals("44.4", d.getString("ggTimeProgress"));
        assertEquals("4.00", d.getString("ggAreaSum"));
        // Area progress counts only finished units: a's 2.5 out of the 4.00 total gives 62.5.
        assertEquals("62.5", d.getString("ggAreaProgress"));
        assertEquals(1, d.getIntValue("ggFinishCount"));
        // 开始时间之后没有运行记录：片区仍计入，运行时长为 0
        d = ok(url + "2025-03-02").getJSONObject("data");
        assertEquals(2, d.getIntValue("ggCountAll"));
        assertEquals(0, d.getIntValue("ggFinishCount"));
        assertEquals("0小时0分钟0秒", d.getString("ggOperationTime"));
    }

    @Test
    void underwayPlanIdGivesDosageStatusAndPlan() {
        int c = uid();
        // The plan runs on 1 January of the current year, so its 3200 counts toward yearDosage in
        // whatever year the test runs.
        String m = fixture(c, Year.now() + "-01-01 08:00:00");
        sql("insert into irrigation_main_equipment values (?, '主设备2', ?)", m + "z", c);
        // A second main device whose only plan has status 0 and volume 20.
        sql("insert into irrigation_plan(plan_id, main_id, company_id, status, volume) values (?, ?, ?, 0, 20)", "p" + c + "z", m + "z", c);
        // Controller c1 under m is on and c2 under m + "z" is off.
        ctl(m + "c1", 7, c, m, 1);
        ctl(m + "c2", 7, c, m + "z", 0);
        JSONArray list = ok(B + "underwayPlanId?companyId=" + c).getJSONArray("data");
        // m sorts before m + "z", and the devices are expected in that order.
        JSONObject a = list.getJSONObject(0), b = list.getJSONObject(1);
        assertEquals("3200.00", a.getString("yearDosage"));
        // The records lie on 1 January, so they add to yearDosage while the expected dayDosage is
        // 0.00.
        assertEquals("0.00", a.getString("dayDosage"));
        assertEquals(1, a.getIntValue("status"));
        assertEquals("p" + c, a.getString("planId"));
        assertEquals("08:00", a.getString("planStart"));
        assertEquals("30", a.getString("sumDosage"));
        assertEquals(m + "z", b.getString("id"));
        assertEquals("0.00", b.getString("yearDosage"));
        assertEquals(0, b.getIntValue("status"));
        // No plan id is expected for the second device, whose plan has status 0.
        assertNull(b.getString("planId"));
    }

    @Test
    void dosageStatVoFillsDaysWithoutRows() {
        int c = uid();
        // The fixture's records fall on 2025-03-02; one more record for unit a is added on
        // 2025-03-04.
        String m = fixture(c, "2025-03-02 08:00:00");
        sql("insert into irrigation_unit_record(plan_id, unit_id, start_time, end_time) values (?, ?, '2025-03-04 08:00', '2025-03-04 09:00')",
                "p" + c, m + "a");
        // Results are keyed sb_1, sb_2 and so on, following the order of ids.
        JSONArray list = ok(B + "dosageStatVo?ids=" + m + "&rangTime=2025-03-01,2025-03-04&companyId=" + c)
                .getJSONObject("data").getJSONArray("sb_1");
        // The range gives three entries, and only the 2025-03-02 one carries a dosage; the others
        // are 0.00 fill-ins for days without records.
        assertEquals(3, list.size());
        assertEquals("2025-03-01", list.getJSONObject(0).getString("startTime"));
        assertEquals("0.00", list.getJSONObject(0).getString("val"));
        assertEquals("3200.00", list.getJSONObject(1).getString("val"));
        assertEquals("主设备", list.getJSONObject(1).getString("bindName"));
        assertEquals("0.00", list.getJSONObject(2).getString("val"));

        sql("insert into irrigation_main_equipment values (?, '副设备', ?)", m + "2", c);
        // The second device has no records, yet it still gets an sb_2 list carrying its name.
        JSONObject both = ok(B + "dosageStatVo?ids=" + m + "," + m + "2&rangTime=2025-03-01,2025-03-04&companyId=" + c).getJSONObject("data");
        assertEquals("3200.00", both.getJSONArray("sb_1").getJSONObject(1).getString("val"));
        assertEquals("副设备", both.getJSONArray("sb_2").getJSONObject(0).getString("bindName"));
        // Without rangTime no days are filled in: only the two dates with records, 03-02 and
        // 03-04, come back.
        JSONArray all = ok(B + "dosageStatVo?ids=" + m + "&companyId=" + c).getJSONObject("data").getJSONArray("sb_1");
        assertEquals(2, all.size());
        assertEquals("2025-03-04", all.getJSONObject(1).getString("startTime"));
    }

    @Test
    void imageDatesAndImagesByTypeAndDate() {
        int c = uid();
        sql("insert into irrigation_image(type, img_date, url, company_id) values (1, '2025-03-01', 'a', ?), "
                + "(1, '2025-03-03', 'b', ?), (1, '2025-03-03', 'c', ?), (2, '2025-03-05', 'd', ?)", c, c, c, c);
        // Dates of type 1 come back once each, newest first; the type 2 date is left out.
        assertEquals("[\"2025-03-03\",\"2025-03-01\"]", ok(B + "queryDateByType?type=1&companyId=" + c).getString("data"));
        // Both type 1 images of 2025-03-03 come back, the first with url b.
        JSONArray list = ok(B + "imgListByTypeAndDate?type=1&date=2025-03-03&companyId=" + c).getJSONArray("data");
        assertEquals(2, list.size());
        assertEquals("b", list.getJSONObject(0).getString("url"));
        assertEquals("2025-03-03", list.getJSONObject(1).getString("imgDate"));
    }

    @Test
    void irrigationMonitoringListsWarningsOfThePlan() {
        // The multiplication is done in long, and plan_id is text, hence the "" + id arguments.
        long id = uid() * 10L;
        // The third warning belongs to plan id + 1 and must not show up.
        sql("insert into irrigation_warn(plan_id, warn_type, content, warn_time) values (?, 4, 'EC1', '2025-03-01 08:00'), "
                + "(?, 8, '泵未接通', '2025-03-01 09:00'), (?, 5, 'PH1', now())", "" + id, "" + id, "" + (id + 1));
        JSONArray list = ok(B + "irrigationMonitoring?id=" + id).getJSONArray("data");
        assertEquals(2, list.size());
        // Newest warn_time first: the 09:00 type 8 warning leads and the 08:00 one follows.
        assertEquals(8, list.getJSONObject(0).getIntValue("warnType"));
        assertEquals("2025-03-01 08:00:00", list.getJSONObject(1).getString("warnTime"));
    }

    @Test
    void mainEquipmentWithControllersAndUnitCount() {
        int c = uid();
        String m = fixture(c, "2025-03-01 08:00:00");
        ctl(m + "c1", 7, c, m, 1);
        ctl(m + "c2", 5, c, m, 0);
        // unitCount 2 is the fixture's two units; list holds the controllers under m, with c2
        // (code_type 5) second.
        JSONObject d = ok(B + "mainEquipment?id=" + m).getJSONObject("data");
        assertEquals("主设备", d.getString("name"));
        assertEquals(2, d.getIntValue("unitCount"));
        assertEquals(m + "c2", d.getJSONArray("list").getJSONObject(1).getString("code"));
        assertEquals(5, d.getJSONArray("list").getJSONObject(1).getIntValue("codeType"));
        // An unknown id still answers code 200, but with no data.
        assertNull(ok(B + "mainEquipment?id=none" + m).get("data"));
    }

    @Test
    void addPlanSetsStatusAndAnswersMissingPlan() {
        int c = uid();
        fixture(c, "2025-03-01 08:00:00");
        // Status 0 is expected to be written back to the fixture plan in irrigation_plan.
        JSONObject r = send(HttpMethod.POST, B + "addPlan", Map.of("id", "p" + c, "status", 0));
        assertEquals("执行成功", r.getString("msg"));
        assertEquals(0, jdbc.queryForObject("select status from irrigation_plan where plan_id = ?", Integer.class, "p" + c));
        // An unknown plan id answers code 400 with 操作失败, and a body without id gets 参数不完整.
        r = send(HttpMethod.POST, B + "addPlan", Map.of("id", "none" + c, "status", 1));
        assertEquals(400, r.getIntValue("code"));
        assertEquals("操作失败", r.getString("msg"));
        assertEquals("参数不完整", send(HttpMethod.POST, B + "addPlan", Map.of("status", 1)).getString("msg"));
    }

    @Test
    void getfieldInfoBiTakesEncryptedId() {
        int f = uid();
        field(f, uid());
        // The path segment is the field id passed through ParamAESUtil.dealStr with mode 1; the
        // response reports the plain id.
        JSONObject d = ok(B + "getfieldInfoBi/" + ParamAESUtil.dealStr("" + f, 1)).getJSONObject("data");
        assertEquals("" + f, d.getString("fieldId"));
        assertEquals("田" + f, d.getString("fieldName"));
        assertEquals("3.3", d.getString("fieldArea"));
        // geometry comes back as GeoJSON text whose type is "Polygon".
        assertTrue(d.getString("geometry").contains("\"Polygon\""));
    }

    @Test
    void pondListSplitsPumpsAndPonds() {
        int c = uid();
        // Three controllers of code_type 5, 6 and 7, none under a main device.
        ctl("a" + c, 5, c, null, 1);
        ctl("b" + c, 6, c, null, 0);
        ctl("c" + c, 7, c, null, 0);
        JSONObject d = ok(B + "pondList?companyId=" + c).getJSONObject("data");
        // Each list gets exactly one controller and pondList's is the code_type 6 one; the
        // pumpList entry's data is the shared [lng, lat] pair.
        assertEquals(1, d.getJSONArray("pumpList").size());
        assertEquals("[\"121.1\",\"31.2\"]", d.getJSONArray("pumpList").getJSONObject(0).getString("data"));
        assertEquals("b" + c, d.getJSONArray("pondList").getJSONObject(0).getString("code"));
        assertEquals(1, d.getJSONArray("pondList").size());
    }

    /**
     * 田块 f：阀门 v、泵 w；另一田块的阀门 x。返回 f
     */
    private int fieldDevices(int c) {
        // f and g are separate random field ids; only f is returned.
        int f = uid(), g = uid();
        ctl("v" + c, 7, c, null, 1);
        ctl("w" + c, 5, c, null, 0);
        ctl("x" + c, 7, c, null, 0);
        link(f, "v" + c, c);
        link(f, "w" + c, c);
        link(g, "x" + c, c);
        return f;
    }

    @Test
    void getWaterValvesOfField() {
        int c = uid();
        int f = fieldDevices(c);
        // Only v is expected: w is in field f but of code_type 5, and x sits in another field.
        JSONArray list = ok(B + "getWaterValves?companyId=" + c + "&groupId=" + f).getJSONArray("data");
        assertEquals(1, list.size());
        assertEquals("v" + c, list.getJSONObject(0).getString("code"));
        assertEquals(1, list.getJSONObject(0).getIntValue("onOff"));
    }

    @Test
    void selectUnitOnOffOfField() {
        int c = uid();
        int f = fieldDevices(c);
        JSONArray list = ok(B + "selectUnitOnOff?companyId=" + c + "&groupId=" + f).getJSONArray("data");
        // Both of f's controllers come back, v then w, each with the 'u1' unit that ctl() gives
        // every controller.
        assertEquals(2, list.size());
        assertEquals("u1", list.getJSONObject(1).getString("unitId"));
        assertEquals("w" + c, list.getJSONObject(1).getString("code"));
        assertEquals(0, list.getJSONObject(1).getIntValue("onOff"));
    }

    @Test
    void fieldAndWaterValveListAttachesValvesAndLevels() {
        int c = uid(), f1 = uid(), f2 = uid();
        // The multiplication is done in long, because uid() times 1000 always exceeds the int
        // range.
        long d = uid() * 1000L;
        field(f1, c);
        field(f2, c);
        // v belongs to main device m + c and y to another; both are linked to f1.
        ctl("v" + c, 7, c, "m" + c, 1);
        ctl("y" + c, 7, c, "other", 1);
        link(f1, "v" + c, c);
        link(f1, "y" + c, c);
        // f2 is linked to the water level device's number in place of a controller code.
        link(f2, "" + d, c);
        sql("insert into water_level_device(id, device_no, name) values (?, ?, '水位计')", d, "" + d);
        // Two readings, one an hour old; the newest, 20.5, is expected first.
        sql("insert into water_level(id, device_id, calc_height, create_time) values (?, ?, 12.5, now() - interval '1 hour'), "
                + "(?, ?, 20.5, now())", d, d, d + 1, d);
        JSONArray list = ok(B + "fieldAndWaterValveList?id=m" + c + "&companyId=" + c).getJSONArray("data");
        // Fields come back in ascending id order, so which index holds f1 depends on which random
        // id is smaller.
        JSONObject a = list.getJSONObject(f1 < f2 ? 0 : 1), b = list.getJSONObject(f1 < f2 ? 1 : 0);
        assertEquals(1, a.getJSONArray("list").size());
        assertEquals("v" + c, a.getJSONArray("list").getJSONObject(0).getString("code"));
        // f1 has no level device, so it has no waterLevelList; f2 has no valve under m + c, so it
        // has no list.
        assertNull(a.get("waterLevelList"));
        assertNull(b.get("list"));
        assertEquals(20.5, b.getJSONArray("waterLevelList").getJSONObject(0).getDoubleValue("calcHeight"));
        // Marks the water level device deleted, which drops it from the device list that shows
        // only devices not deleted.
        sql("update water_level_device set deleted = 1 where id = ?", d);
    }
}
