/*
 * Static helpers with no shared state: null-tolerant emptiness and equality checks, a phone-number
 * pattern, emoji detection, display sizes from resources, the device id, a connectivity check and
 * RSA encryption of short text. Several methods are second names that forward to another:
 * isListNotEmpty, isStringNotEmpty, isNetworkAvailable and rsaEncrypt.
 */
package com.evdanix.tool_core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.evdanix.tool_core.helper.AppContextHolder;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Collection;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * tool_core's common checks and small device helpers.
 */
public class CollectionUtils {

    /**
     * Exactly eleven digits with a leading 1; isPhoneNumber trims first, so " 13000000000 "
     * matches but the ten-digit "1300000000" does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isListNotEmpty(Collection<?> c) {
        return isNotEmpty(c);
    }

    public static boolean isNotEmptyString(String s) {
        // Besides null and "", the literal text "null" also counts as empty.
        return !TextUtils.isEmpty(s) && !"null".equals(s);
    }

    public static boolean isStringNotEmpty(String s) {
        return isNotEmptyString(s);
    }

    public static boolean isEqual(String a, String b) {
        // Two nulls are equal; null and any string are not.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /** A login token is usable when it is neither empty nor the server's "null" placeholder. */
    public static boolean isValidToken(String token) {
        return isNotEmptyString(token);
    }

    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            // Only tab, LF, CR, NUL and the ranges 0x20–0xD7FF and 0xE000–0xFFFD pass. Surrogates
            // fall outside these ranges, so any character beyond the basic plane, such as most
            // emoji, returns true at its first half, as do other control characters and 0xFFFE or
            // 0xFFFF.
            boolean plain = c == 0x0 || c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF)
                    || (c >= 0xE000 && c <= 0xFFFD);
            if (!plain) {
                return true;
            }
        }
        return false;
    }

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: at density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, which is
        // cast to 21.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Read from the system's own dimension; 0 when the platform defines none.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Returns an empty string instead of null when the setting is unset.
        return id == null ? "" : id;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    /** RSA (PKCS#1) with the X.509 public key given in Base64; the cipher text in Base64, or the data as it is when the key is unusable. */
    public static String encrypt(String data, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 padding limits the input to the key length in bytes minus 11, for example 117
            // UTF-8 bytes for a 1024-bit key; longer text fails in doFinal and falls back to
            // returning the data.
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e("CollectionUtils", "encrypt: " + e);
            return data;
        }
    }

    public static String rsaEncrypt(String data, String publicKey) {
        return encrypt(data, publicKey);
    }
}
