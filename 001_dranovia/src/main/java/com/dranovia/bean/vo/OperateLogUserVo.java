/*
 * Operator id and name, both strings as in the operation log.
 */
package com.dranovia.bean.vo;

import lombok.Data;

/**
 * 操作人
 */
@Data
public class OperateLogUserVo {

    private String userId;

    private String userName;
}
