/*
 * Does decimal arithmetic on numeric strings through BigDecimal. Text that is not a number makes
 * the BigDecimal constructor throw NumberFormatException.
 */
package com.dranovia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串数值运算
 */
public class BigDecimalUtils {

    private BigDecimalUtils() {
    }

    public static String add(String v1, String v2, int scale) {
        // Rounding is half-up, so add("1.005", "2", 2) gives "3.01".
        return new BigDecimal(v1).add(new BigDecimal(v2)).setScale(scale, RoundingMode.HALF_UP).toString();
    }

    public static BigDecimal sub(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2));
    }

    public static BigDecimal mul(String v1, String v2) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2));
    }

    public static BigDecimal mul(String v1, String v2, int scale) {
        // Rounds the exact product half-up, so mul("1.25", "1", 1) gives 1.3.
        return mul(v1, v2).setScale(scale, RoundingMode.HALF_UP);
    }

    public static String div(String v1, String v2, int scale) {
        // div("1", "3", 2) gives "0.33". A zero divisor throws ArithmeticException.
        return new BigDecimal(v1).divide(new BigDecimal(v2), scale, RoundingMode.HALF_UP).toString();
    }
}
