package com.evdanix.signature;

import android.content.Context;
import android.provider.Settings;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters: the device token is added as "signtoken", and "signature" is the MD5
 * of the parameters sorted by name ("k=v" joined with "&") followed by the salt.
 */
public class SignatureUtils {

    private static String token;

    public static void init(Context context, int type) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        token = id == null || id.isEmpty() ? "tokenNotfound" : id;
    }

    public static boolean isInit() {
        return token != null;
    }

    public static String getToken() {
        if (token == null) {
            throw new SignatureNotInitException("Signature not init in application");
        }
        return token;
    }

    /** The signature of the parameters, which must already hold "signtoken". */
    public static String sign(Map<String, String> params) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (b.length() > 0) {
                b.append('&');
            }
            b.append(e.getKey()).append('=').append(e.getValue());
        }
        b.append("SIGNATURE_SALT_PLACEHOLDER");
        return MD5.GetMD5Code(b.toString());
    }
}
