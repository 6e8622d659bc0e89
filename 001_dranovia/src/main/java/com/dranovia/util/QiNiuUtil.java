/*
 * Uploads byte arrays to Qiniu storage and deletes stored files in batches. The constructor builds
 * one auth, region configuration, upload manager and bucket manager, which every later call
 * shares. upload signs a token per key and returns an address, and removeFiles sends one batch
 * delete and reports which keys the storage confirmed. The path getters only expose configured
 * prefixes.
 */
package com.dranovia.util;

import com.qiniu.common.QiniuException;
import com.qiniu.http.Response;
import com.qiniu.storage.BucketManager;
import com.qiniu.storage.Configuration;
import com.qiniu.storage.Region;
import com.qiniu.storage.UploadManager;
import com.qiniu.storage.model.BatchStatus;
import com.qiniu.util.Auth;
import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

import java.util.ArrayList;
import java.util.List;

/**
 * 七牛云文件上传、删除
 */
@Slf4j
public class QiNiuUtil {

    /**
     * Signs both the upload tokens and the bucket management requests.
     */
    private final Auth auth;
    private final String bucket;
    private final String domain;
    /**
     * Upload token lifetime in seconds; null means 3600.
     */
    private final Long expireInSeconds;
    private final UploadManager uploadManager;
    private final BucketManager bucketManager;

    /**
     * Configured prefixes exposed for callers that build keys; this class does not use them
     * itself.
     */
    @Getter
    private final String basePath;
    @Getter
    private final String mapPath;
    @Getter
    private final String cropPath;
    @Getter
    private final String monitorPath;

    /**
     * @param zoneName 区域名（huadong、huabei、huanan、beimei、xinjiapo），
     *                 也可以是 host[:port][/路径前缀]，此时上传与管理请求都按 http 发往该地址
     */
    public QiNiuUtil(String accessKey, String secretKey, String bucket, String zoneName, String domain, String basePath,
                     String mapPath, String cropPath, String monitorPath, Long expireInSeconds) {
        this.auth = Auth.create(accessKey, secretKey);
        this.bucket = bucket;
        this.domain = domain;
        this.basePath = basePath;
        this.mapPath = mapPath;
        this.cropPath = cropPath;
        this.monitorPath = monitorPath;
        this.expireInSeconds = expireInSeconds;
        Configuration configuration = new Configuration(region(zoneName));
        // Only a plain region name uses HTTPS. A name containing a colon or a dot is treated as a
        // host, and all traffic to it goes over http.
        configuration.useHttpsDomains = !zoneName.contains(":") && !zoneName.contains(".");
        this.uploadManager = new UploadManager(configuration);
        this.bucketManager = new BucketManager(auth, configuration);
    }

    /**
     * Known names map to the library's predefined regions. A null name has already failed in the
     * constructor's contains calls.
     */
    private static Region region(String zoneName) {
        switch (zoneName) {
            case "huadong":
                return Region.huadong();
            case "huabei":
                return Region.huabei();
            case "huanan":
                return Region.huanan();
            case "beimei":
                return Region.beimei();
            case "xinjiapo":
                return Region.xinjiapo();
            default:
                // Any other value becomes every host of a custom region, so upload, management,
                // listing and API calls all go to that one address.
                return new Region.Builder().region(zoneName).srcUpHost(zoneName).accUpHost(zoneName)
                        .iovipHost(zoneName).rsHost(zoneName).rsfHost(zoneName).apiHost(zoneName).build();
        }
    }

    /**
     * 上传文件
     *
     * @param mimeType 为空时由存储端判断
     * @return 文件访问地址 域名/key
     */
    public String upload(byte[] data, String key, String mimeType) {
        // A token is created for each call, scoped to this bucket and key.
        String token = auth.uploadToken(bucket, key, expireInSeconds == null ? 3600 : expireInSeconds, null);
        try {
            // A null mime type lets the storage detect it; the final false turns off the CRC
            // check.
            uploadManager.put(data, key, token, null, StringUtil.isBlank(mimeType) ? null : mimeType, false);
        } catch (QiniuException e) {
            throw new IllegalStateException("七牛云上传失败：" + key, e);
        }
        return domain + "/" + key;
    }

    /**
     * 批量删除文件（单次最多1000个）
     *
     * @return 已删除的 key
     */
    public List<String> removeFiles(String... keys) {
        List<String> removed = new ArrayList<>();
        BucketManager.BatchOperations operations = new BucketManager.BatchOperations();
        operations.addDeleteOp(bucket, keys);
        Response response;
        try {
            // A fully successful batch returns normally. A partial failure throws and still
            // carries the per-key results.
            response = bucketManager.batch(operations);
        } catch (QiniuException e) {
            // 部分失败时状态码为298，逐条结果仍在响应体中
            response = e.response;
        }
        try {
            // Results come back in the same order as the keys, so index i pairs each status with
            // keys[i]. If the array is shorter, the loop throws, and the keys collected so far are
            // still returned after logging. A null e.response also throws here and returns an
            // empty list.
            BatchStatus[] statuses = response.jsonToObject(BatchStatus[].class);
            for (int i = 0; i < keys.length; i++) {
                // Only code 200 counts as removed; any other code leaves the key out.
                if (statuses[i].code == 200) {
                    removed.add(keys[i]);
                }
            }
        } catch (Exception e) {
            log.error("七牛云删除文件失败：{}", e.getMessage());
        }
        return removed;
    }
}
