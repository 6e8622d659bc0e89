/*
 * Checks the project overview endpoints and the drone flight list for one company. Each test
 * inserts rows into the database and reads the JSON back through ok() or data(). The tests cover
 * the project record, device counts grouped by type, 3D models sorted by overlay order, and drone
 * flights sorted newest first.
 */
package com.dranovia.dashboard;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;

import org.junit.jupiter.api.Test;

/**
 * 大屏：项目概况与无人机航线
 */
class ProjectOverviewTest extends DashboardTest {

    /**
     * This value is fixed once per test instance, while row ids below call id() again for each
     * insert.
     */
    private final int company = id();

    @Test
    void detailIsTheCompanysProject() {
        // Area and map centre are stored as text and must come back unchanged, with companyId
        // compared as a number.
        sql("insert into project_info_entity(id, company_id, project_name, total_area, map_center) values (?, ?, '项目', '1200', '120,30')", id(), company);
        assertThat(data("/dp/projectOverview/detail?companyId=" + company).getInnerMap())
                .containsEntry("companyId", company).containsEntry("projectName", "项目").containsEntry("totalArea", "1200").containsEntry("mapCenter", "120,30");
    }

    @Test
    void deviceChartCountsDevicesPerType() {
        // Types inserted as 2, 1, 2 come back as one entry per type in ascending order: type 1
        // with 1 device and type 2 with 2.
        for (int type : new int[]{2, 1, 2}) {
            sql("insert into t_hzt_wlw_device(device_id, company_id, device_type_id) values (?, ?, ?)", "P" + id(), company, type);
        }
        JSONArray chart = ok("/dp/projectOverview/deviceChart?companyId=" + company).getJSONArray("data");
        assertThat(chart).hasSize(2);
        assertThat(chart.getJSONObject(0).getInnerMap()).containsEntry("deviceType", 1).containsEntry("deviceCount", 1);
        assertThat(chart.getJSONObject(1).getInnerMap()).containsEntry("deviceType", 2).containsEntry("deviceCount", 2);
    }

    @Test
    void modelsComeInOverlayOrder() {
        // m2 (order 2) is inserted before m1 (order 1), so the expected order shows the sort
        // follows overlay_order, not insertion order. Scale 1.5 is compared by value.
        sql("insert into t_hzt_project_3d_model(id, gltf_model_url, position_lng, scale, overlay_order, company_id) values (?, 'm2', '120.1', 1.5, 2, ?), (?, 'm1', '120.2', 1, 1, ?)",
                id(), company, id(), company);
        JSONArray models = ok("/dp/projectOverview/query3DModel?companyId=" + company).getJSONArray("data");
        assertThat(models).hasSize(2);
        assertThat(models.getJSONObject(0).getString("gltfModelUrl")).isEqualTo("m1");
        assertThat(models.getJSONObject(1).getInnerMap()).containsEntry("positionLng", "120.1").containsEntry("overlayOrder", 2);
        assertThat(models.getJSONObject(1).getBigDecimal("scale")).isEqualByComparingTo("1.5");
    }

    @Test
    void droneFlightsComeNewestFirst() {
        // The June flight must come first, and its timestamp is cut down to the date 2024-06-01.
        sql("insert into t_hzt_drone_flight_data values (?, '2024-05-01 10:00:00', 'u1', '1', 'b1', ?), (?, '2024-06-01 10:00:00', 'u2', '0', 'b2', ?)",
                id(), company, id(), company);
        JSONArray flights = ok("/dp/plant/getDroneFlightData?companyId=" + company).getJSONArray("data");
        assertThat(flights).hasSize(2);
        assertThat(flights.getJSONObject(0).getInnerMap()).containsEntry("flightTime", "2024-06-01").containsEntry("photoUrl", "u2")
                .containsEntry("imageBound", "b2");
    }
}
