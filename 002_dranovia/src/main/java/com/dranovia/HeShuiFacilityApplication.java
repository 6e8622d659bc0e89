/*
 * Starts the Spring Boot application with scheduled tasks enabled and MyBatis mapper scanning,
 * then prints a startup message.
 */
package com.dranovia;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Only mapper interfaces under com.dranovia.mapper are registered as beans.
 */
@SpringBootApplication
@EnableScheduling
@MapperScan(basePackages = "com.dranovia.mapper")  // 扫描Mapper接口
public class HeShuiFacilityApplication {
	public static void main(String[] args) {
		SpringApplication.run(HeShuiFacilityApplication.class, args);
        // Runs only after run returns with the context started; a startup failure throws first, so
        // no message prints.
        System.out.println("项目启动成功！");
    }
}
