/*
 * Groups the work intervals recorded for one date, kept as text.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.util.List;

@Data
public class WorkTimeHistoryVo {

    private String workDate;
    private List<WorkTimeDetailVo> detailVos;

}
