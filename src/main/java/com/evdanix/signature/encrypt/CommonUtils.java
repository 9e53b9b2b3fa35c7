package com.evdanix.signature.encrypt;

/**
 * Hex text to bytes for the SM2 keys.
 */
public class CommonUtils {
    public static byte[] hexString2byte(String hex) {
        int len = hex.length() / 2;
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
