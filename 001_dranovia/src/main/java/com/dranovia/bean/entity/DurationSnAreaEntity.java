package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 农机每日作业信息
 */
@Data
@TableName("t_th_duration_sn_area")
public class DurationSnAreaEntity {
	/**
	 * 作业面积（亩）
	 */
	@TableField("areas")
	private BigDecimal areas;

	/**
	 * 作业里程（公里）
	 */
	@TableField("mileages")
	private BigDecimal mileages;

	/**
	 * 作业时长（小时）
	 */
	@TableField("time_len")
	private BigDecimal timeLen;

	/**
	 * 作业燃油消耗(升)
	 */
	@TableField("oil_consume")
	private Integer oilConsume;

	/**
	 * 作业时间
	 */
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@TableField(value = "work_time")
	private Date workTime;

}
