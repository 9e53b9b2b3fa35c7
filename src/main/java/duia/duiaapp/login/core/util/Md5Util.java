/*
 * Hashes a string with MD5 and returns the 32-character lowercase hex digest, or "" if MD5 is
 * unavailable.
 */
package duia.duiaapp.login.core.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 描述：MD5加密的工具类
 */

public class Md5Util {
    /*
     * md5加密
     */
    public static String md5(String plainText) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text hashes under that
            // encoding; a null plainText throws.
            md.update(plainText.getBytes());
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer();
            for (byte aB : b) {
                i = aB;
                // Moves the signed byte into 0..255 and pads values below 16, e.g. byte -1 gives
                // 255, "ff", and byte 10 gives "0a".
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }

            // Also prints the digest to standard output.
            System.out.println(buf.toString());
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
