package com.dranovia.stubs;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 替身程序（stand-in）：在本机替代程序调用的外部平台，每个平台在自己的路径前缀下，
 * 按收到的请求和自己的存储作答。存储经 /_store 填充与查看。
 */
@SpringBootApplication
public class StubsApplication {
    public static void main(String[] args) {
        SpringApplication.run(StubsApplication.class, args);
    }
}
