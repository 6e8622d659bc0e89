package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class WorkInfoVo {
    /** 作业面积，单位平方米， 累计作业面积*/
    private BigDecimal area;

    /** 作业模式
     * type0 断点作业
     * type1非断点作业
     * type4SD不打药*/
    private Integer attr;

    /** 作业起始时间，UTC时间，毫秒 */
    private String begin_at;

    /** 实际作业时长，不包含中间有效作业间隙的时间差，毫秒*/
    private String calc_duration;

    /** 有效里程，单位米（m）*/
    private String calculate_meters;

    /** 作业结束时间，UTC时间，毫秒*/
    private String end_at;

    /** 作业结束地纬度*/
    private String end_lat;

    /** 作业结束地经度*/
    private String end_lon;

    /** 包络面积，单位平方米*/
    private BigDecimal envelop_area;

    /** 燃油消耗量，单位升*/
    private Integer fuel_consumption;

    /** 作业id*/
    private Integer id;

    /** 作业日期，日期格式：yyyy-MM-dd*/
    private String job_date;

    /** 作业位置高德地址*/
    private String location;

    /** utc数据上传时间，消息发送时的UTC时间 */
    private String msg_time;

    /** 飞手姓名：申请的飞手用户名*/
    private String number;

    /** 合格面积，单位平方米*/
    private BigDecimal qualified_area;

    /** 重复面积，单位平方米*/
    private BigDecimal repeat_area;

    /** 飞手工号*/
    private String sn;

    /** 作业起始地纬度*/
    private String start_lat;

    /** 作业起始地经度*/
    private String start_lon;

    /** 数据uuid 32位字符串*/
    private String uuid;

    /** 有效面积，单位平方米*/
    private BigDecimal valid_area;

    /** 数据协议版本号*/
    private String version;

    /** 作物类型*/
    private Integer w_crop;
    /**
     * This class never derives w_crop_str or w_type_str from their codes; each is set separately
     * and can disagree.
     */
    private String w_crop_str;
    /** 作业类型*/
    private Integer w_type;
    private String w_type_str;
    /** 作业喷幅，单位米*/
    private String width;
    private String work_country_code;
    /** 作业名称*/
    private String work_name;
    /**  作业详情 */
    private WorkDetailVo work_detail;
    /**  flag起始 */
    private String startPoint;
    /**  flag结束 */
    private String endPoint;
}
