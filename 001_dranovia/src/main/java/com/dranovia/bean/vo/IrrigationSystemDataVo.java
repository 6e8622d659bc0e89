/*
 * Carries two parallel sets of progress figures, prefixed gg and ps, each with an execution date,
 * times, areas, progress values and counts, plus one sumVal string; it computes nothing, and
 * Jackson writes both dates as year-month-day only.
 */
package com.dranovia.bean.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field.
 */
@Data
public class IrrigationSystemDataVo {

    /**
     * Times, areas and progress are strings, so whoever fills them sets their format; counts are
     * nullable Integers.
     */
    private String sumVal;
    //执行日期
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date ggExecTime;
    //运行时间
    private String ggOperationTime;
    //计划时间
    private String ggSumTime;
    //剩余时间
    private String ggSurplustTime;
    //时间进度
    private String ggTimeProgress;
    //计划面积
    private String ggAreaSum;
    //完成面积
    private String ggAreaFinish;
    //剩余面积
    private String ggAreaSurplust;
    //面积进度
    private String ggAreaProgress;
    //总数量
    private Integer ggCountAll;
    //完成数量
    private Integer ggFinishCount;
    //剩余数量
    private Integer ggSurplustCount;


    //执行日期
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date psExecTime;
    //运行时间
    private String psOperationTime;
    //计划时间
    private String psSumTime;
    //剩余时间
    private String psSurplustTime;
    //时间进度
    private String psTimeProgress;
    //计划面积
    private String psAreaSum;
    //完成面积
    private String psAreaFinish;
    //剩余面积
    private String psAreaSurplust;
    //面积进度
    private String psAreaProgress;
    //总数量
    private Integer psCountAll;
    //完成数量
    private Integer psFinishCount;
    //剩余数量
    private Integer psSurplustCount;

}
