/*
 * Thin wrappers over commons-lang3 checks, plus a null-safe collection test, so callers share one
 * place for the blank and empty rules.
 */
package com.dranovia.util;

import org.apache.commons.lang3.StringUtils;

import java.util.Collection;

/**
 * 字符串、集合判断
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * Null, "" and whitespace-only strings count as blank, whereas isEmpty below treats "  " as
     * not empty.
     */
    public static boolean isBlank(String str) {
        return StringUtils.isBlank(str);
    }

    public static boolean isNotBlank(String str) {
        return StringUtils.isNotBlank(str);
    }

    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return StringUtils.isNotEmpty(str);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        // Null and empty collections both give false.
        return collection != null && !collection.isEmpty();
    }

    public static String join(Collection<String> collection, String separator) {
        // Null elements become empty text between the separators.
        return StringUtils.join(collection, separator);
    }
}
