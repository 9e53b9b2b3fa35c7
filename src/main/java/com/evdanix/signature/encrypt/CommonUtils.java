package com.evdanix.signature.encrypt;

/**
 * Hex text to bytes, two digits a byte.
 */
public class CommonUtils {
    public static byte[] hexString2byte(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
