/*
 * Unchecked exception carrying only a message.
 */
package com.dranovia.common.exception;

/**
 * 系统运行异常
 */
public class SystemRuntimeException extends RuntimeException {

    public SystemRuntimeException(String message) {
        super(message);
    }
}
