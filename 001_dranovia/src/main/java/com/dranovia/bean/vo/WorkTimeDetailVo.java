/*
 * Holds one work interval as a start and end time.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.util.Date;

@Data
public class WorkTimeDetailVo {
    private Date beginAt;
    private Date endAt;
    
}
