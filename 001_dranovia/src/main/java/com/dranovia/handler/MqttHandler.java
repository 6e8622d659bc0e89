/*
 * Runtime-retained method annotation naming the MQTT topic a handler method serves, so it can be
 * read by reflection.
 */
package com.dranovia.handler;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 基于注解的 handler实现方式
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MqttHandler {
    String topic();
}
