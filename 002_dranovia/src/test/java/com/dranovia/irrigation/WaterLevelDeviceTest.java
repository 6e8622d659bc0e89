/*
 * Tests the /dp/waterLevelDevice/ endpoints that add, edit, delete and read water level devices. A
 * device spans three tables: water_level_device, irrigation_ctl (code_type 9, code equal to the
 * device id) and the t_hzt_field_ctl link. device() seeds all three the way the insert endpoint is
 * expected to. Before each test a function-type 17 command template is ensured, and every id
 * recorded in devices is soft-deleted after each test.
 */
package com.dranovia.irrigation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class WaterLevelDeviceTest extends IrrigationApiTest {

    private static final String B = "/dp/waterLevelDevice/";

    /** 本测试建的设备，测试后逻辑删除，免得后续下发水位查询帧时逐个等待 */
    private final List<Long> devices = new ArrayList<>();

    @BeforeEach
    void command() {
        // 下发水位查询帧所需的指令模板（功能类型 17），没有才建
        sql("insert into irrigation_milldam_command(command_id, function_type, packet_header_one, packet_header_two, id_one, id_two, "
                + "id_three, command_one, data_one, data_two, data_three, data_four) select ?, 17, '42', '4D', '00', '00', '00', '11', "
                + "'00', '00', '00', '00' where not exists (select 1 from irrigation_milldam_command where function_type = 17)", "wl" + uid());
    }

    @AfterEach
    void cleanUp() {
        devices.forEach(d -> sql("update water_level_device set deleted = 1 where id = ?", d));
    }

    /**
     * 田块 f（公司 c）上装有 ID4 为 0A 的水位计，返回设备id
     */
    private long device(int c, int f) {
        // The multiplication is done in long, since any uid() times 1000 exceeds int; the id joins
        // devices before any insert so cleanup covers it.
        long d = uid() * 1000L;
        devices.add(d);
        // on conflict do nothing tolerates a field id that already exists.
        sql("insert into t_hzt_field(id, field_name, company_id) values (?, ?, ?) on conflict do nothing", f, "田" + f, c);
        // pole_len 100 differs from the 305 that insert and update produce, so getOne can show the
        // stored value comes back as-is.
        sql("insert into water_level_device(id, device_no, name, pole_len, deleted) values (?, ?, '水位计', 100, 0)", d, "" + d);
        // The controller's code is the device id as text, as the insert endpoint also does.
        sql("insert into irrigation_ctl(code, name, code_type, id_four, company_id) values (?, '水位计', 9, '0A', ?)", "" + d, c);
        sql("insert into t_hzt_field_ctl values (?, ?, ?)", f, "" + d, c);
        return d;
    }

    private Map<String, Object> row(String sql, Object... args) {
        return jdbc.queryForMap(sql, args);
    }

    @Test
    void insertStoresDeviceAndRefusesUsedOrIncomplete() {
        int c = uid(), f = uid();
        String idFour = "0A";
        sql("insert into t_hzt_field(id, field_name, company_id) values (?, '东田', ?)", f, c);
        Map<String, Object> body = Map.of("companyId", "" + c, "idFour", idFour, "fieldId", "" + f);
        // The request carries no code, so the row is found by company and idFour instead.
        assertEquals(200, send(HttpMethod.POST, B + "insert", body).getIntValue("code"));
        Map<String, Object> ctl = row("select * from irrigation_ctl where company_id = ? and id_four = ?", c, idFour);
        String code = (String) ctl.get("code");
        // The generated code is tracked so cleanUp soft-deletes that device too.
        devices.add(Long.valueOf(code));
        assertEquals(9, ctl.get("code_type"));
        // Expected generated rows: name is code + "#水位仪", the device id is the code as a number,
        // device_no is the code, and pole_len is 305.
        assertEquals(code + "#水位仪", ctl.get("name"));
        Map<String, Object> dev = row("select * from water_level_device where id = ?", Long.valueOf(code));
        assertEquals(code, dev.get("device_no"));
        assertEquals(305.0f, dev.get("pole_len"));
        assertEquals(0, dev.get("deleted"));
        assertEquals(1, jdbc.queryForObject("select count(*) from t_hzt_field_ctl where field_id = ? and ctl_code = ? and company_id = ?",
                Integer.class, f, code, c));

        // Posting the same idFour and field again answers 400, naming the field that already holds
        // it; a body without idFour gets the incomplete-data message.
        JSONObject r = send(HttpMethod.POST, B + "insert", body);
        assertEquals(400, r.getIntValue("code"));
        assertEquals("该设备号已在 东田 田块存在!", r.getString("msg"));
        r = send(HttpMethod.POST, B + "insert", Map.of("companyId", "" + c, "fieldId", "" + f));
        assertEquals("数据填写不完整!", r.getString("msg"));
    }

    @Test
    void updateChangesDeviceAndController() {
        int c = uid();
        long d = device(c, uid());
        Map<String, Object> body = Map.of("id", d, "deviceNo", "" + d, "idFour", "0B", "name", "新名", "heightOffset", "5");
        assertEquals(1, send(HttpMethod.PUT, B + "update", body).getIntValue("data"));
        Map<String, Object> ctl = row("select * from irrigation_ctl where code = ?", "" + d);
        assertEquals("0B", ctl.get("id_four"));
        assertEquals("新名", ctl.get("name"));
        Map<String, Object> dev = row("select * from water_level_device where id = ?", d);
        assertEquals("新名", dev.get("name"));
        // heightOffset is stored as the text "5", and pole_len goes from the seeded 100 to 305
        // though the body does not send it.
        assertEquals("5", dev.get("height_offset"));
        assertEquals(305.0f, dev.get("pole_len"));
    }

    @Test
    void deleteRemovesLinksAndMarksDeleted() {
        int c = uid();
        long d = device(c, uid());
        // The DELETE goes through rest.exchange, and the body is parsed by hand.
        String r = rest.exchange(B + "delete?id=" + d, HttpMethod.DELETE, null, String.class).getBody();
        assertEquals(1, JSONObject.parseObject(r).getIntValue("data"));
        // The device row is kept and flagged deleted = 1, while its controller row and field links
        // are removed outright.
        assertEquals(1, jdbc.queryForObject("select deleted from water_level_device where id = ?", Integer.class, d));
        assertEquals(0, jdbc.queryForObject("select count(*) from irrigation_ctl where code = ?", Integer.class, "" + d));
        assertEquals(0, jdbc.queryForObject("select count(*) from t_hzt_field_ctl where ctl_code = ?", Integer.class, "" + d));
    }

    @Test
    void listShowsOnlyDevicesNotDeleted() {
        int c = uid();
        long a = device(c, uid()), b = device(c, uid());
        sql("update water_level_device set deleted = 1 where id = ?", b);
        // The list spans all companies, so the test only checks that a is present and that b,
        // flagged deleted, is not.
        List<Long> ids = ok(B + "list").getJSONArray("data").stream().map(o -> ((JSONObject) o).getLong("id")).collect(Collectors.toList());
        assertTrue(ids.contains(a));
        assertFalse(ids.contains(b));
    }

    @Test
    void getOneById() {
        long d = device(uid(), uid());
        JSONObject dev = ok(B + "getOne?id=" + d).getJSONObject("data");
        assertEquals("" + d, dev.getString("deviceNo"));
        // poleLen is the 100 that device() stored.
        assertEquals(100.0, dev.getDoubleValue("poleLen"));
    }

    @Test
    void getWaterLevelInfoGivesLatestReadingOfCompany() {
        int c = uid(), f = uid();
        long d = device(c, f);
        // Two readings an hour apart for the same device.
        sql("insert into water_level(id, device_id, device_no, calc_height, calc_angle, create_time) values "
                + "(?, ?, ?, 12.5, 1.5, '2025-03-01 08:00'), (?, ?, ?, 20.5, 2.5, '2025-03-01 09:00')", d, d, "" + d, d + 1, d, "" + d);
        JSONObject w = ok(B + "getWaterLevelInfo?id=" + d + "&companyId=" + c).getJSONObject("data");
        // The 09:00 reading is the latest and comes back with the device's field id.
        assertEquals(20.5, w.getDoubleValue("calcHeight"));
        assertEquals("2025-03-01 09:00:00", w.getString("createTime"));
        assertEquals("" + f, w.getString("fieldId"));
        // The same device id under another company gives null data.
        assertNull(ok(B + "getWaterLevelInfo?id=" + d + "&companyId=" + (c + 1)).get("data"));
    }

    @Test
    void getDetailByIdGivesDeviceWithIdFourAndField() {
        int c = uid(), f = uid();
        long d = device(c, f);
        JSONArray list = ok(B + "getDetailById?fieldId=" + f + "&companyId=" + c + "&id=" + d).getJSONArray("data");
        // One row combining the controller's idFour, the field's name and the device number.
        assertEquals(1, list.size());
        assertEquals("0A", list.getJSONObject(0).getString("idFour"));
        assertEquals("田" + f, list.getJSONObject(0).getString("fieldName"));
        assertEquals("" + d, list.getJSONObject(0).getString("deviceNo"));
    }
}
