/*
 * Encrypts a string with DES and returns it as single-line Base64 text, turning any cryptographic
 * failure into an unchecked exception.
 */
package duia.living.sdk.core.helper.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 直播 SDK 的工具：观看凭证的 DES 加密
 */
public class LivingUtils {
    /** DES（ECB，PKCS5 填充）加密后 Base64；key 取前 8 个字节 */
    public static String DESEncrypt(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // DESKeySpec needs at least 8 key bytes after UTF-8 encoding; a shorter key fails here
            // and surfaces as an IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
