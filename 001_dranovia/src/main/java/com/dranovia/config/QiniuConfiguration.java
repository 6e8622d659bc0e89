/*
 * Builds the upload helper for the cloud storage service from the bound properties and registers
 * it as a Spring bean.
 */
package com.dranovia.config;

import com.dranovia.util.QiNiuUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class QiniuConfiguration {
    private static final Logger log = LoggerFactory.getLogger(QiniuConfiguration.class);

    /**
     * Skipped when another QiNiuUtil bean is already defined, so an application can supply its
     * own.
     */
    @Bean
    @ConditionalOnMissingBean
    public QiNiuUtil qiniuUtil(QiniuProperties qiniuProperties) {
        log.info("开始创建七牛云文件上传工具类对象：{}", qiniuProperties);

        // Arguments are positional, so their order must match the constructor's; any property left
        // unset is passed through as null.
        return new QiNiuUtil(qiniuProperties.getAccessKey(),
                qiniuProperties.getSecretKey(),
                qiniuProperties.getBucket(),
                qiniuProperties.getZoneName(),
                qiniuProperties.getDomain(),
                qiniuProperties.getBasePath(),
                qiniuProperties.getMapPath(),
                qiniuProperties.getCropPath(),
                qiniuProperties.getMonitorPath(),
                qiniuProperties.getExpireInSeconds());
    }
}
