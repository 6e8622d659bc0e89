/*
 * Starts the Spring Boot application with scheduling enabled and MyBatis mappers registered, then
 * prints a startup message.
 */
package com.dranovia;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Mapper interfaces outside com.dranovia.mapper are not registered by this scan.
 */
@MapperScan(basePackages = "com.dranovia.mapper")
@EnableScheduling
@SpringBootApplication
public class LuodianFacilityApplication {
    public static void main(String[] args) {
        SpringApplication.run(LuodianFacilityApplication.class, args);
        // Runs only after run returns with the context started, so a startup exception skips this
        // message.
        System.out.println("项目启动成功！");
    }
}
