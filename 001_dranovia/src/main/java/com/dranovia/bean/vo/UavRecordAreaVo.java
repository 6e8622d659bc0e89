/*
 * Lombok bean carrying day, past and month area totals as plain strings.
 */
package com.dranovia.bean.vo;

import lombok.Data;

@Data
public class UavRecordAreaVo {
    private String dayArea;

    private String pastArea;

    private String monthArea;
}
