package com.dranovia.device;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * 上海华维灌溉控制器：登录、流量计读数、开关控制、流量计日志任务
 */
class ShhwIrrigationTest extends StandInTest {

    @BeforeEach
    void account() {
        // ensure() adds the account only if no stored user already has both fields, so repeated
        // runs keep a single copy.
        ensure("shhw.users", Map.of("LoginNO", "shhw", "password", "shhw"));
    }

    @Test
    void loginReturnsTheIssuedToken() {
        String token = get("/irrigate/ctlShhw/login").getString("data");

        assertThat(token).isNotBlank();
        assertThat(find("shhw.tokens", "Token", token)).isNotNull();
    }

    @Test
    void flowmeterValueIsReadAndLogged() {
        String code = "t8f" + randomInt();
        int ieId = randomInt();
        controller(code, ieId, 0, null);
        store("shhw.sensors", Map.of("IE_ID", ieId, "IE_Realtime_Data", 321.5));

        assertThat(get("/dp/irrigation/getFlowmeterValue?code=" + code).getString("data")).isEqualTo("321.5");
        assertThat(jdbc.queryForList("select ctl_volume from irrigation_flowmeter_log where ctl_code = ?", String.class, code))
                .containsExactly("321.5");
    }

    @Test
    void switchingOneControllerFollowsTheRequest() {
        String code = "t8s" + randomInt();
        int ieId = randomInt();
        controller(code, ieId, 0, "u" + code);

        JSONObject answer = send(HttpMethod.POST, "/dp/irrigation/ctl/off",
                Map.of("code", code, "onOff", 1, "userId", "u1", "userName", "n1", "companyId", "6597"));

        assertThat(answer.getString("data")).isEqualTo("u" + code);
        assertThat(find("shhw.switches", "ieid", String.valueOf(ieId)).getString("flag")).isEqualTo("True");
        assertThat(onOff(code)).isEqualTo(1);
        assertThat(jdbc.queryForMap("select ctl_function_type, user_id from irrigation_operate_log where ctl_code = ?", code))
                .containsEntry("ctl_function_type", 1).containsEntry("user_id", "u1");
    }

    @Test
    void allOffSwitchesEveryControllerOfTheUnit() {
        String unit = "t8u" + randomInt();
        int first = randomInt();
        int second = first + 1;
        controller(unit + "a", first, 1, unit);
        controller(unit + "b", second, 1, unit);

        send(HttpMethod.POST, "/dp/irrigation/ctl/allOff",
                Map.of("code", unit + "a", "onOff", 0, "userId", "u2", "userName", "n2", "companyId", "6597"));

        for (int ieId : new int[]{first, second}) {
            assertThat(find("shhw.switches", "ieid", String.valueOf(ieId)).getString("flag")).isEqualTo("False");
        }
        assertThat(onOff(unit + "a")).isZero();
        assertThat(onOff(unit + "b")).isZero();
        assertThat(jdbc.queryForList("select ctl_code from irrigation_operate_log where ctl_code like ? and ctl_function_type = 0",
                String.class, unit + "%")).containsExactlyInAnyOrder(unit + "a", unit + "b");
    }

    @Test
    void flowmeterTaskLogsTheReadingAndTheIncrease() {
        // 任务只处理固定的池塘与流量计编码
        int ieId = randomInt();
        // A two-decimal reading from 0.01 (1 at scale 2) up to 1000.00 (100000 at scale 2).
        BigDecimal reading = BigDecimal.valueOf(randomInt() % 100_000 + 1, 2);
        // The upserts keep one row per code across runs: the type 5 row is forced on, and the type
        // 3 row is pointed at this run's sensor id.
        jdbc.update("insert into irrigation_ctl (code, code_type, on_off) values ('2025061203', 5, 1) "
                + "on conflict (code) do update set on_off = 1");
        jdbc.update("insert into irrigation_ctl (code, code_type, id_four) values ('20250612101', 3, ?) "
                + "on conflict (code) do update set id_four = excluded.id_four", String.valueOf(ieId));
        store("shhw.sensors", Map.of("IE_ID", ieId, "IE_Realtime_Data", reading));
        // Only log rows created from one second before the task call onward are counted.
        Timestamp start = new Timestamp(System.currentTimeMillis() - 1000);

        assertThat(get("/dp/flowmeterLogScheduled/flowmeterLogTask").getInteger("code")).isEqualTo(200);

        // Each logged volume minus this run's reading is kept only when the difference is at least
        // 0 and below 1, which drops rows whose readings are further away. Exactly two must
        // remain: the reading itself and one between 0.0691 and 0.0699 above it. For a reading of
        // 500.00, that means 500.00 and a value from 500.0691 to 500.0699.
        List<BigDecimal> increases = jdbc.queryForList("select ctl_volume from irrigation_flowmeter_log "
                + "where ctl_code = '20250612101' and create_time >= ?", String.class, start).stream()
                .map(v -> new BigDecimal(v).subtract(reading)).filter(d -> d.signum() >= 0 && d.compareTo(BigDecimal.ONE) < 0)
                .collect(Collectors.toList());
        assertThat(increases).hasSize(2).anySatisfy(d -> assertThat(d.signum()).isZero())
                .anySatisfy(d -> assertThat(d).isBetween(new BigDecimal("0.0691"), new BigDecimal("0.0699")));
    }

    /**
     * Writes a controller of code_type 7 for company 6597, with the sensor id stored as text in
     * id_four.
     */
    private void controller(String code, int ieId, int onOff, String unitId) {
        jdbc.update("insert into irrigation_ctl (code, name, code_type, id_four, on_off, company_id, unit_id) values (?, ?, 7, ?, ?, 6597, ?)",
                code, "阀" + code, String.valueOf(ieId), onOff, unitId);
    }

    private Integer onOff(String code) {
        return jdbc.queryForObject("select on_off from irrigation_ctl where code = ?", Integer.class, code);
    }
}
