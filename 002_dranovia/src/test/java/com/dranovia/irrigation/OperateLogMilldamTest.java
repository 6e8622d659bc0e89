/*
 * Covers two read APIs: a controller lookup by code under /api/milldam/, and the operation log's
 * user picker and its paged, filtered list under /api/operateLog/. log() inserts log rows directly
 * and varies only id, company, user and time, so the order and filter checks turn on the given
 * operate_time values.
 */
package com.dranovia.irrigation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

class OperateLogMilldamTest extends IrrigationApiTest {

    /**
     * user_name is always "名" + user, and ctl_code is fixed at 'c1'.
     */
    private void log(String id, String company, String user, String time) {
        sql("insert into irrigation_operate_log(id, ctl_code, ctl_name, ctl_function_type, user_id, user_name, company_id, operate_time) "
                + "values (?, 'c1', '阀1', 1, ?, ?, ?, cast(? as timestamp))", id, user, "名" + user, company, time);
    }

    @Test
    void milldamByCode() {
        int c = uid();
        sql("insert into irrigation_ctl(code, name, code_type, id_four, brand, company_id) values (?, '阀门', 7, '0A', '1', ?)", "md" + c, c);
        // The code is the last path segment; an unknown code answers 200 with null data.
        JSONObject d = ok("/api/milldam/md" + c).getJSONObject("data");
        assertEquals("阀门", d.getString("name"));
        assertEquals(7, d.getIntValue("codeType"));
        assertEquals("0A", d.getString("idFour"));
        // company_id is stored as text, so the int c is compared as a string.
        assertEquals("" + c, d.getString("companyId"));
        assertNull(ok("/api/milldam/none" + c).get("data"));
    }

    @Test
    void userSelectListsEachUserOnce() {
        String u = "u" + uid();
        log(u + 1, "x", u, "2025-03-01 08:00");
        log(u + 2, "x", u, "2025-03-01 09:00");
        // The user list is not filtered by company, so only entries of this test's random user are
        // counted; its two log rows must yield one entry.
        JSONArray list = ok("/api/operateLog/userSelect").getJSONArray("data");
        assertEquals(1, list.stream().filter(o -> u.equals(((JSONObject) o).getString("userId"))).count());
        assertEquals(1, list.stream().filter(o -> ("名" + u).equals(((JSONObject) o).getString("userName"))).count());
    }

    @Test
    void selectOperateLogListPagesAndFilters() {
        String c = "c" + uid();
        log(c + 1, c, "a", "2025-03-01 10:00");
        log(c + 2, c, "a", "2025-03-02 09:00");
        log(c + 3, c, "b", "2025-03-02 11:00");
        String url = "/api/operateLog/selectOperateLogList?companyId=" + c;
        // Newest operate_time first: page 1 holds rows 3 and 2, and page 2 holds row 1.
        JSONObject d = ok(url + "&currentPage=1&pageSize=2").getJSONObject("data");
        assertEquals(3, d.getJSONObject("pagination").getIntValue("total"));
        assertEquals(c + 3, d.getJSONArray("list").getJSONObject(0).getString("id"));
        assertEquals(c + 2, d.getJSONArray("list").getJSONObject(1).getString("id"));
        assertEquals(c + 1, ok(url + "&currentPage=2&pageSize=2").getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("id"));
        // Filtering by day and user leaves only row 2, user a on 2025-03-02.
        d = ok(url + "&operateLogDate=2025-03-02&userId=a").getJSONObject("data");
        assertEquals(1, d.getJSONObject("pagination").getIntValue("total"));
        assertEquals("2025-03-02 09:00:00", d.getJSONArray("list").getJSONObject(0).getString("operateTime"));
    }
}
