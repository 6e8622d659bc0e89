/*
 * Response form of an operation log row, carrying the same fields as the log entity.
 */
package com.dranovia.bean.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

/**
 * 操作日志
 */
@Data
public class OperateLogVo {

    private String id;

    /**
     * 设备编码
     */
    private String ctlCode;

    /**
     * 设备类型
     */
    private Integer ctlType;

    /**
     * 设备名称
     */
    private String ctlName;

    /**
     * 操作：1 开启，0 关闭
     */
    private Integer ctlFunctionType;

    private String userId;

    private String userName;

    private String companyId;

    /**
     * Jackson writes this as yyyy-MM-dd HH:mm:ss text, in the mapper's time zone, which Jackson
     * defaults to UTC.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date operateTime;

    /**
     * 操作端
     */
    private String clientName;
}
