/*
 * Reads UAV flight records for a company through MyBatis-Plus lambda queries and shapes them for
 * reporting. listRecordByDate turns each record into a view object, converting the stored duration
 * text into decimal hours. It then sums area, capacity and hours per day and per farm type, with
 * days ordered newest first. queryAreaInfo loads one broad time window in a single query, and
 * getAreaByDateRange sums areas in memory for today, the past seven days and the current month.
 * The remaining public methods are direct queries.
 */
package com.dranovia.service.impl;

import cn.hutool.core.date.LocalDateTimeUtil;

import com.baomidou.mybatisplus.extension.conditions.query.LambdaQueryChainWrapper;
import com.dranovia.bean.entity.UavRecord;
import com.dranovia.bean.vo.UavRecordAreaVo;
import com.dranovia.bean.vo.UavRecordVo;
import com.dranovia.mapper.UavRecordMapper;
import com.dranovia.service.UavRecordService;
import com.dranovia.util.BeanCopyUtil;
import com.dranovia.util.DateUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class UavRecordServiceImpl implements UavRecordService {
	private static final Logger log = LoggerFactory.getLogger(UavRecordServiceImpl.class);
	private final UavRecordMapper uavRecordMapper;
	/**
	 * Divisors applied to duration segments counted from the right: the last segment is divided by
	 * 3600, the one before by 60 and the one before that by 1, so an "h:m:s" string becomes hours.
	 */
	private final double[] timeUnitArray = {60 * 60, 60, 1};

	public UavRecordServiceImpl(UavRecordMapper uavRecordMapper) {
		this.uavRecordMapper = uavRecordMapper;
	}

	@Override
	public Map<String, Map<String, UavRecordVo>> listRecordByDate(Integer companyId, String dateFrom, String dateTo) {
		// The upper bound is midnight after dateTo with a strict less-than, so every record
		// starting on dateTo itself is included; both dates must be yyyy-MM-dd.
		List<UavRecord> list = new LambdaQueryChainWrapper<>(uavRecordMapper)
				.eq(UavRecord::getCompanyId, companyId)
				.ge(UavRecord::getFlyTimeStart, LocalDateTimeUtil.parse(dateFrom, "yyyy-MM-dd"))
				.lt(UavRecord::getFlyTimeStart, LocalDateTimeUtil.parse(dateTo, "yyyy-MM-dd").plusDays(1))
				.list();
		List<UavRecordVo> voList = BeanCopyUtil.copyListThenDo(list, UavRecordVo::new, (po, vo) -> {
			vo.setFlyDate(LocalDateTimeUtil.format(po.getFlyTimeStart(), "yyyy-MM-dd"));
			vo.setFlyDuration(formatFlyDuration(po.getFlyDuration()));
		});

		// Records are grouped by formatted day, then by farm type name; within each group the
		// reducer starts from an empty VO and folds in every record's area, capacity and hours.
		Map<String, Map<String, UavRecordVo>> map = voList.stream()
				.collect(Collectors.groupingBy(UavRecordVo::getFlyDate, Collectors.groupingBy(UavRecordVo::getFarmTypeName, Collectors.reducing(new UavRecordVo(), a -> a,
						(x, y) -> {
							// x is reassigned to the result of copying into a new VO before any
							// setter runs, so the setters below act on that new object rather than
							// directly on the identity instance that reducing shares across
							// groups.
							x = BeanCopyUtil.copy(x, new UavRecordVo());
							// Missing values count as zero, so a record with no area still
							// contributes its capacity and hours; each running sum is rounded to
							// two places after every addition.
							BigDecimal area1 = Optional.ofNullable(x.getArea()).orElse(BigDecimal.ZERO);
							BigDecimal area2 = Optional.ofNullable(y.getArea()).orElse(BigDecimal.ZERO);
							BigDecimal capacity1 = Optional.ofNullable(x.getCapacity()).orElse(BigDecimal.ZERO);
							BigDecimal capacity2 = Optional.ofNullable(y.getCapacity()).orElse(BigDecimal.ZERO);
							BigDecimal flyDuration1 = Optional.ofNullable(x.getFlyDuration()).orElse(BigDecimal.ZERO);
							BigDecimal flyDuration2 = Optional.ofNullable(y.getFlyDuration()).orElse(BigDecimal.ZERO);

							x.setArea(area1.add(area2).setScale(2, RoundingMode.HALF_UP));
							x.setCapacity(capacity1.add(capacity2).setScale(2, RoundingMode.HALF_UP));
							x.setFlyDuration(flyDuration1.add(flyDuration2).setScale(2, RoundingMode.HALF_UP));
							return x;
						}
				))));
		// Day keys are yyyy-MM-dd strings, whose text order matches date order, so the reversed
		// comparator puts the latest day first; inner farm-type maps keep groupingBy's HashMap
		// order. No matching records yields an empty map.
		Map<String, Map<String, UavRecordVo>> treeMap = new TreeMap<>(Comparator.comparing(String::toString).reversed());
		treeMap.putAll(map);
		return treeMap;
	}

	@Override
	public List<UavRecord> listRecordByGroupId(Integer companyId, Integer groupId) {
		// A null companyId or groupId disables that condition, so passing both as null returns
		// every record, newest flight first.
		return new LambdaQueryChainWrapper<>(uavRecordMapper)
				.eq(companyId != null, UavRecord::getCompanyId, companyId)
				.eq(groupId != null, UavRecord::getGroupId, groupId)
				.orderByDesc(UavRecord::getFlyTimeStart)
				.list();
	}

	@Override
	public UavRecordAreaVo queryAreaInfo(Integer companyId) {
		String startTime = "00:00:00";
		// 当天
		Date dayStartTime = DateUtils.getDayBegin();
		Date dayEndTime = DateUtils.getDayEnd();
		// 近七天
		Date pastStartTime = DateUtils.getFrontDay(new Date(), 7);
		// The seven-day window starts at midnight seven days back: the date is formatted without
		// its time, joined with 00:00:00 and parsed again, dropping the current clock time.
		String pastStartTimeStr = DateUtils.dateToString(pastStartTime, "yyyy-MM-dd") + " " + startTime;
		Date finalPastStartTime = DateUtils.stringToDate(pastStartTimeStr);
		// 当月
		Date monthStartTime = DateUtils.getBeginDayOfMonth();
		Date monthEndTime = DateUtils.getEndDayOfMonth();
		// The lower bound is the start of last month rather than this month, so a seven-day window
		// reaching into the previous month is still covered by this one list.
		List<UavRecord> list = new LambdaQueryChainWrapper<>(uavRecordMapper)
				.eq(UavRecord::getCompanyId, companyId)
				// 从上月初到本月末，一次性从数据库将这一范围的数据读出来，待后续方法进行筛选
				.ge(UavRecord::getFlyTimeStart,  LocalDateTimeUtil.parse(DateUtils.dateFormat(DateUtils.getBeginDayOfLastMonth()), "yyyy-MM-dd HH:mm:ss"))
				.le(UavRecord::getFlyTimeStart, LocalDateTimeUtil.parse(DateUtils.dateFormat(monthEndTime), "yyyy-MM-dd HH:mm:ss"))
				.list();
		// 取当天的面积
		double dayArea = getAreaByDateRange(list, dayStartTime, dayEndTime);
		// 取近七天的面积
		double pastArea = getAreaByDateRange(list, finalPastStartTime, dayEndTime);
		// 取当月的面积
		double monthArea = getAreaByDateRange(list, monthStartTime, monthEndTime);
		UavRecordAreaVo uavRecordAreaVo = new UavRecordAreaVo();
		// Each double total is rounded to two places by String.format, then kept as a scale-2
		// BigDecimal string, e.g. 3.14159 becomes "3.14".
		uavRecordAreaVo.setDayArea(new BigDecimal(String.format("%.2f", dayArea)).setScale(2, RoundingMode.HALF_UP).toString());
		uavRecordAreaVo.setPastArea(new BigDecimal(String.format("%.2f", pastArea)).setScale(2, RoundingMode.HALF_UP).toString());
		uavRecordAreaVo.setMonthArea(new BigDecimal(String.format("%.2f", monthArea)).setScale(2, RoundingMode.HALF_UP).toString());
		return uavRecordAreaVo;
	}

	/**
	 * Both bounds are inclusive, and each is converted to LocalDateTime again for every record;
	 * records with no start time are skipped.
	 */
	private double getAreaByDateRange(List<UavRecord> list, Date dayStartTime, Date dayEndTime) {
		// 使用 Stream API 过滤出指定日期范围内的记录，并计算总面积 Area
		return list.stream()
				.filter(record -> record.getFlyTimeStart() != null &&
						!record.getFlyTimeStart().isBefore(
								LocalDateTimeUtil.parse(DateUtils.dateFormat(dayStartTime), "yyyy-MM-dd HH:mm:ss") // 转换为 LocalDateTime 并比较
						) &&
						!record.getFlyTimeStart().isAfter(
								LocalDateTimeUtil.parse(DateUtils.dateFormat(dayEndTime), "yyyy-MM-dd HH:mm:ss") // 转换为 LocalDateTime 并比较
						)
				)
				.mapToDouble(record -> {
					// The area is read through its toString, so a null or unparsable area adds 0.0
					// instead of failing the whole sum.
					if (record.getArea() == null) {
						return 0.0; // 跳过 null 值
					}
					try {
						return Double.parseDouble(record.getArea().toString()); // 转换为 double 并累加
					} catch (NumberFormatException e) {
						// 处理非数字字符串
						return 0.0; // 忽略此记录
					}
				})
				.sum(); // 计算总和
	}

	/**
	 * Accepts one to three colon-separated integer parts, read from the right as seconds, minutes
	 * and hours. "1:30:00" gives 0/3600 + 30/60 + 1/1 = 1.5, returned as 1.50, while "30:00" is
	 * read as 30 minutes, giving 0.50. More than three parts run past timeUnitArray and throw; a
	 * null or non-numeric value also throws.
	 */
	private BigDecimal formatFlyDuration(String flyDuration) {
		String[] array = flyDuration.split(":");
		double hour = 0;
		for (int i = 0; i < array.length; i++) {
			int reverseIndex = array.length - 1 - i;
			hour += (Integer.parseInt(array[reverseIndex])) / timeUnitArray[i];
		}
		return new BigDecimal(String.format("%.2f", hour)).setScale(2, RoundingMode.HALF_UP);
	}

	@Override
	public String nutrientInfo(String companyId, String startTime, String endTime) {
		return uavRecordMapper.nutrientInfo(companyId, startTime, endTime);
	}

}
