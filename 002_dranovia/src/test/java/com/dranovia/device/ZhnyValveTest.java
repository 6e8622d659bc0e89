/*
 * Drives the device control endpoint for a ZHNY-brand valve. Each test seeds a controller row in
 * irrigation_ctl under a fresh company id, calls /api/mqtt/mqttSend with a function type, then
 * checks the zhny.valves collection, the controller's on_off and irrigation_operate_log. Function
 * type 2 must store an open valve state and a log row. Type 4 must leave no valve record and no
 * log row.
 */
package com.dranovia.device;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * 智慧农业品牌阀门：登录后按令牌下发控制，保存阀门状态
 */
class ZhnyValveTest extends StandInTest {

    @BeforeEach
    void account() {
        ensure("zhny.users", Map.of("userName", "zhny", "password", "zhny"));
    }

    @Test
    void openingAValveControlsTheDeviceAndStoresItsState() {
        int companyId = randomInt();
        String code = valve(companyId);
        // Valve records are looked up by DevCode, which is expected to equal the id_four that
        // valve() stored, "Z" + code.
        String devCode = "Z" + code;

        assertThat(get(sendUrl(code, 2, companyId)).getInteger("code")).isEqualTo(200);

        assertThat(find("zhny.valves", "DevCode", devCode))
                .containsEntry("Value", 1).containsEntry("FieldName", "ChannelParam00:Valve");
        // The open command moves on_off from the 0 that valve() inserted to 1.
        assertThat(jdbc.queryForObject("select on_off from irrigation_ctl where code = ?", Integer.class, code)).isEqualTo(1);
        // The request's functionType 2 is expected in the log as ctl_function_type 1, and
        // company_id comes back as text, hence String.valueOf.
        assertThat(jdbc.queryForMap("select ctl_function_type, company_id from irrigation_operate_log where ctl_code = ?", code))
                .containsEntry("ctl_function_type", 1).containsEntry("company_id", String.valueOf(companyId));
    }

    @Test
    void otherFunctionTypesSendNothing() {
        int companyId = randomInt();
        String code = valve(companyId);

        get(sendUrl(code, 4, companyId));

        assertThat(find("zhny.valves", "DevCode", "Z" + code)).isNull();
        assertThat(jdbc.queryForObject("select count(*) from irrigation_operate_log where ctl_code = ?", Integer.class, code)).isZero();
    }

    private String valve(int companyId) {
        String code = "t8z" + randomInt();
        jdbc.update("insert into irrigation_ctl (code, name, code_type, id_four, on_off, brand, company_id) values (?, ?, 7, ?, 0, 'ZHNY', ?)",
                code, "阀" + code, "Z" + code, companyId);
        return code;
    }

    private static String sendUrl(String code, int functionType, int companyId) {
        return "/api/mqtt/mqttSend?code=" + code + "&functionType=" + functionType + "&userId=u8&userName=n8&companyId=" + companyId;
    }
}
