/*
 * Binds keys under qiniu-cloud, such as qiniu-cloud.access-key, onto these fields; unset keys stay
 * null.
 */
package com.dranovia.config;

import lombok.Data;
import lombok.ToString;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 获取配置文件中的七牛云信息
 */
@Component
@ConfigurationProperties(prefix = "qiniu-cloud")
@Data
public class QiniuProperties {

    private String accessKey;
    /**
     * Kept out of the generated toString, so the startup log of these properties omits it.
     */
    @ToString.Exclude
    private String secretKey;
    private String bucket;
    private String zoneName;
    private String domain;
    private String basePath;
    private String mapPath;
    private String cropPath;
    private String monitorPath;
    private Long expireInSeconds;

}
