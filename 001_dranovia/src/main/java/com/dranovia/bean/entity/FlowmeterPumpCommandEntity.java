package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * 流量计、水泵指令数据
 */
@Data
@TableName("irrigation_flowmeter_pump_command")
public class FlowmeterPumpCommandEntity {
	/**
	 * Primary key of the command row. MyBatis-Plus uses this column for lookups, updates and
	 * deletes by id. It is held as a String, not a numeric id.
	 */
	@TableId("id")
	private String id;

	/**
	 * （CtlType == 2 的时候有值）
	 * 指令类型：
	 * 	1：正传
	 * 	2：反转
	 * 	3：停转
	 * 	4：水泵反碱计时
	 * 	5：报警（仅为水泵提供）
	 * 	6：关闭通讯
	 */
	@TableField("command_type")
	private Integer commandType;

	/**
	 * （CtlType == 2  的时候有值）
	 * 设备控制指令
	 */
	@TableField("command")
	private String command;

	/**
	 * （必填）
	 * 控制类型：
	 * 	1：流量计控制
	 * 	2：水泵控制
	 */
	@TableField("ctl_type")
	private Integer ctlType;

	/**
	 * 指令生成时间
	 */
	@TableField("create_time")
	private LocalDateTime createTime;

	/**
	 * （CtlType == 1 的时候有值）
	 * 设备控制编号（前端传参）
	 */
	@TableField("ctl_code")
	private String ctlCode;

	/**
	 * 紊流修正系数（仅用于流量计启动指令）
	 */
	@TableField("coefficient")
	private String coefficient;

}
