/*
 * Checks that the application starts and that one endpoint answers with code 200.
 */
package com.dranovia;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

/**
 * 合水程序启动：上下文装配完成，接口可访问
 */
class HeShuiFacilityApplicationTests extends ApiTest {

    @Test
    void startsAndAnswers() {
        // code is read from the JSON body, not from the HTTP status.
        assertThat(get("/api/transplant/getToken").getInteger("code")).isEqualTo(200);
    }
}
