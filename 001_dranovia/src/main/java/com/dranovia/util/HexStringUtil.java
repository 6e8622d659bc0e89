/*
 * Converts between hex text and bytes for message handling: one method packs digit pairs into
 * bytes, and the other adds whitespace-separated hex bytes into a one-byte checksum.
 */
package com.dranovia.util;

/**
 * 十六进制报文处理
 */
public class HexStringUtil {

    private HexStringUtil() {
    }

    /**
     * 连续的十六进制文本转字节，如 "4246" 转为 {0x42, 0x46}
     */
    public static byte[] hexStringToBytes(String hexString) {
        // Two characters make one byte, so an odd trailing character is dropped. Each pair parses
        // as 0..255 and the cast keeps the low eight bits, so "FF" becomes -1.
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * 累加和：以空白分隔的各字节相加后对256取模，返回两位大写十六进制
     */
    public static String hexSumString(String hexString) {
        int sum = 0;
        // Example: "F0 20 01" sums to 240+32+1=273, and 273 % 256 = 17 gives "11". Blank input
        // splits into one empty token, which is skipped, giving "00".
        for (String hex : hexString.trim().split("\\s+")) {
            if (!hex.isEmpty()) {
                sum += Integer.parseInt(hex, 16);
            }
        }
        return String.format("%02X", sum % 256);
    }
}
