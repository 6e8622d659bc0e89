/*
 * Unchecked exception that carries only a message, so throwing methods need not declare it.
 */
package com.dranovia.util;

/**
 * 数据查询异常
 */
public class DataException extends RuntimeException {

    public DataException(String message) {
        super(message);
    }
}
