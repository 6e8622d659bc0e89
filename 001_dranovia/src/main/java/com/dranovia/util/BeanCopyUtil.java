/*
 * Copies matching bean properties from a source object onto a caller-supplied target with Spring's
 * BeanUtils, either for one object or across a list. A handler can then receive both source and
 * target to fill what the plain copy cannot. The list variants create each target from the
 * supplier and hand every element to the single-object methods.
 */
package com.dranovia.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import org.springframework.beans.BeanUtils;

public class BeanCopyUtil {
    private BeanCopyUtil() {
    }

    public static <T, R> R copy(T source, R target) {
        if (source == null) {
            return target;
        }
        BeanUtils.copyProperties(source, target);
        return target;
    }

    public static <T, R> R copyThenDo(T source, R target, BiConsumer<T, R> handler) {
        BeanUtils.copyProperties(source, target);
        handler.accept(source, target);
        return target;
    }

    /**
     * A null list yields an immutable empty list, while any other input, even an empty one, yields
     * a new modifiable ArrayList.
     */
    public static <T, R> List<R> copyList(List<T> sourceList, Supplier<R> supplier) {
        if (sourceList == null) {
            return Collections.emptyList();
        }
        List<R> copyList = new ArrayList<>();
        for (T source : sourceList) {
            copyList.add(copy(source, supplier.get()));
        }
        return copyList;
    }

    public static <T, R> List<R> copyListThenDo(List<T> sourceList, Supplier<R> supplier, BiConsumer<T, R> handler) {
        if (sourceList == null) {
            return Collections.emptyList();
        }
        List<R> copyList = new ArrayList<>();
        for (T source : sourceList) {
            copyList.add(copyThenDo(source, supplier.get(), handler));
        }
        return copyList;
    }
}
