package com.dranovia.stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.http.ResponseEntity;
import org.springframework.util.DigestUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 七牛云对象存储的替身（stand-in），路径前缀 /qiniu（上传与管理共用）。
 * 密钥取自存储 qiniu.keys {accessKey, secretKey}；对象存于 qiniu.objects {bucket, key, mimeType, size, hash, data(base64)}。
 * 上传：表单 POST /qiniu，上传凭证按密钥验签；删除：POST /qiniu/batch，表单字段 op=delete/{编码后的 bucket:key}。
 */
@RestController
@RequestMapping("/qiniu")
public class QiniuStub {

    private final Store store;
    private final ObjectMapper mapper = new ObjectMapper();

    public QiniuStub(Store store) {
        this.store = store;
    }

    @PostMapping({"", "/"})
    public ResponseEntity<Map<String, Object>> upload(@RequestParam String token, @RequestParam(required = false) String key,
                                                      @RequestParam MultipartFile file) throws IOException {
        String[] parts = token.split(":");
        Map<String, Object> keys = keys(parts[0]);
        // Only the signature is checked; the policy's deadline is ignored, unlike Qiniu, which
        // rejects an expired token.
        if (parts.length != 3 || keys == null || !parts[1].equals(sign((String) keys.get("secretKey"), parts[2]))) {
            return reply(401, error("bad token"));
        }
        Map<?, ?> policy = mapper.readValue(Base64.getUrlDecoder().decode(parts[2]), Map.class);
        String bucket = String.valueOf(policy.get("scope")).split(":")[0];
        byte[] data = file.getBytes();
        Map<String, Object> object = new HashMap<>();
        object.put("bucket", bucket);
        // A missing key stays null, while Qiniu names such a file by its hash.
        object.put("key", key);
        object.put("mimeType", file.getContentType());
        object.put("size", data.length);
        object.put("hash", DigestUtils.md5DigestAsHex(data));
        object.put("data", Base64.getEncoder().encodeToString(data));
        store.list("qiniu.objects").removeIf(o -> bucket.equals(o.get("bucket")) && Objects.equals(key, o.get("key")));
        store.add("qiniu.objects", object);
        Map<String, Object> body = new HashMap<>();
        body.put("key", key);
        body.put("hash", object.get("hash"));
        return reply(200, body);
    }

    @PostMapping("/batch")
    public ResponseEntity<List<Map<String, Object>>> batch(@RequestHeader(value = "Authorization", required = false) String authorization,
                                                           @RequestParam("op") List<String> ops) {
        // Only the access key is looked up and the signature is not checked, unlike Qiniu, which
        // verifies the whole management token.
        String accessKey = authorization == null ? "" : authorization.replaceFirst("^(Qiniu|QBox) ", "").split(":")[0];
        if (keys(accessKey) == null) {
            return reply(401, new ArrayList<>());
        }
        List<Map<String, Object>> results = new ArrayList<>();
        boolean allDone = true;
        for (String op : ops) {
            String[] command = op.replaceFirst("^/", "").split("/", 2);
            // Only delete is carried out. Any other op, such as stat or move, gets 612 here, while
            // Qiniu performs it.
            String entry = command[0].equals("delete") && command.length == 2
                    ? new String(Base64.getUrlDecoder().decode(command[1]), StandardCharsets.UTF_8) : "";
            boolean removed = store.list("qiniu.objects").removeIf(o -> entry.equals(o.get("bucket") + ":" + o.get("key")));
            allDone &= removed;
            Map<String, Object> result = new HashMap<>();
            result.put("code", removed ? 200 : 612);
            result.put("data", removed ? new HashMap<>() : error("no such file or directory"));
            results.add(result);
        }
        return reply(allDone ? 200 : 298, results);
    }

    private Map<String, Object> keys(String accessKey) {
        return store.find("qiniu.keys", "accessKey", accessKey);
    }

    private static String sign(String secretKey, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> error = new HashMap<>();
        error.put("error", message);
        return error;
    }

    /**
     * SDK 要求应答带 X-Reqid
     */
    private static <T> ResponseEntity<T> reply(int status, T body) {
        return ResponseEntity.status(status).header("X-Reqid", UUID.randomUUID().toString()).body(body);
    }
}
