/*
 * Encrypts and decrypts request parameters with AES, producing lowercase hex text. Spring creates
 * the bean and calls setKey, which stores the key in a static field so that the static dealStr can
 * use it. Calls made before that find no key and fail with IllegalArgumentException.
 */
package com.dranovia.util;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

/**
 * 接口参数加解密（AES，密文为十六进制文本，可直接放在路径中）
 */
@Component
public class ParamAESUtil {

    /**
     * 加密
     */
    public static final int ENCRYPT = 1;

    /**
     * 解密
     */
    public static final int DECRYPT = 2;

    /**
     * 密钥由配置 param-aes.key 注入，长度 16、24 或 32 字节
     */
    private static String key;

    @Value("${param-aes.key}")
    public void setKey(String key) {
        // An instance setter writing a static field lets Spring inject the configured value while
        // callers use the class statically.
        ParamAESUtil.key = key;
    }

    /**
     * @param str  明文或密文
     * @param mode 1 加密，2 解密
     */
    public static String dealStr(String str, int mode) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes must total 16, 24 or 32, otherwise init throws. A null key
            // also throws inside the try; both surface as IllegalArgumentException.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            // Any mode other than 1 decrypts.
            if (mode == ENCRYPT) {
                cipher.init(Cipher.ENCRYPT_MODE, keySpec);
                // Example: a 5-byte string pads to one 16-byte block, giving 32 hex characters.
                return HexFormat.of().formatHex(cipher.doFinal(str.getBytes(StandardCharsets.UTF_8)));
            }
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            // parseHex rejects odd-length or non-hex input, and a wrong key or altered text can
            // fail the padding check. Both surface as the IllegalArgumentException below.
            return new String(cipher.doFinal(HexFormat.of().parseHex(str)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("参数加解密失败", e);
        }
    }
}
