/*
 * Date helpers built on Hutool's DateUtil, Calendar and SimpleDateFormat. They cover day and month
 * bounds relative to now, day and year offsets, formatting and parsing, and conversion to
 * LocalDateTime. Formatting, parsing and the bounds all use the JVM default time zone.
 */
package com.dranovia.util;

import cn.hutool.core.date.DateUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期工具
 */
public class DateUtils {

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    /**
     * 当天 00:00:00
     */
    public static Date getDayBegin() {
        return DateUtil.beginOfDay(new Date()).toJdkDate();
    }

    /**
     * 当天 23:59:59
     */
    public static Date getDayEnd() {
        // Hutool's end of day also sets milliseconds to 999.
        return DateUtil.endOfDay(new Date()).toJdkDate();
    }

    /**
     * 指定日期前 days 天
     */
    public static Date getFrontDay(Date date, int days) {
        return dateAddDays(date, -days);
    }

    public static Date dateAddDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Negative days move backwards, and Calendar rolls the month and year over as needed.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * 当月第一天 00:00:00
     */
    public static Date getBeginDayOfMonth() {
        return DateUtil.beginOfMonth(new Date()).toJdkDate();
    }

    /**
     * 当月最后一天 23:59:59
     */
    public static Date getEndDayOfMonth() {
        return DateUtil.endOfMonth(new Date()).toJdkDate();
    }

    /**
     * 上月第一天 00:00:00
     */
    public static Date getBeginDayOfLastMonth() {
        return DateUtil.beginOfMonth(DateUtil.lastMonth()).toJdkDate();
    }

    public static String dateToString(Date date, String pattern) {
        // A new formatter is built on every call rather than shared.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 格式化为 yyyy-MM-dd HH:mm:ss
     */
    public static String dateFormat(Date date) {
        return dateToString(date, DATE_TIME_PATTERN);
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss
     */
    public static Date stringToDate(String str) {
        // Text that does not match this exact pattern makes Hutool throw.
        return DateUtil.parse(str, DATE_TIME_PATTERN).toJdkDate();
    }

    /**
     * 解析常见格式的日期文本，空值返回 null
     */
    public static Date stringToDates(String str) {
        // Hutool detects the layout itself, so several common date and date-time forms are
        // accepted.
        return StringUtil.isBlank(str) ? null : DateUtil.parse(str).toJdkDate();
    }

    /**
     * start 到 end 的每一天（含两端）
     */
    public static List<Date> getAllDays(Date start, Date end) {
        List<Date> days = new ArrayList<>();
        Date endDay = DateUtil.beginOfDay(end);
        // Both ends are set back to midnight, so start 10:00 on day 1 to end 08:00 on day 3 gives
        // 3 entries. A start after the end gives an empty list.
        for (Date day = DateUtil.beginOfDay(start); !day.after(endDay); day = dateAddDays(day, 1)) {
            days.add(day);
        }
        return days;
    }

    /**
     * 加减年份后按 pattern 格式化为整数，如 (今天, -3, "yyyy") 得到三年前的年份
     */
    public static Integer dateAddYearsToInteger(Date date, int years, String pattern) {
        // Years are applied as years × 12 months through offsetMonth.
        return Integer.valueOf(dateToString(DateUtil.offsetMonth(date, years * 12), pattern));
    }

    public static String getNowYearToString() {
        return dateToString(new Date(), "yyyy");
    }

    public static Integer getNowMonth() {
        // DateUtil.thisMonth is zero-based, so adding 1 gives a value from 1 to 12.
        return DateUtil.thisMonth() + 1;
    }

    /**
     * 秒数转为“x小时x分钟x秒”，可为负数
     */
    public static String secondsToHourMinuteSecond(String seconds) {
        // Fractional seconds round half-up first. "3725.5" becomes 3726 and then "1小时2分钟6秒", and
        // "-61" gives "-0小时1分钟1秒".
        long total = new BigDecimal(seconds).setScale(0, RoundingMode.HALF_UP).longValue();
        String sign = total < 0 ? "-" : "";
        total = Math.abs(total);
        return sign + total / 3600 + "小时" + total % 3600 / 60 + "分钟" + total % 60 + "秒";
    }

    public static LocalDateTime dateToLocalDateTime(Date date) {
        // Uses the system default zone, the same one the formatters above assume.
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
    }
}
