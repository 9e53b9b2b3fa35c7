// Stand-in for the carrier's one-key login service: the number is the SIM's line number, and the token names it for the backend stand-in.
package carrier;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyAuth {
    public static final String PROTOCOL_NAME = "《中国移动认证服务条款》";
    public static final String PROTOCOL_URL = "https://wap.cmpassport.example/resources/html/contract.html";

    public interface PreGetNumberListener {
        void onResult(String info);
    }

    /**
     * Asks for the number as the carrier's service does: the answer comes later, on the main thread.
     */
    public static void preGetNumber(final Context context, final PreGetNumberListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(preGetNumber(context));
            }
        });
    }

    /**
     * The masked number, the carrier's agreement and its address, as JSON; null without a number.
     */
    private static String preGetNumber(Context context) {
        String number = lineNumber(context);
        if (number == null) return null;
        try {
            return new JSONObject()
                    .put("number", number.substring(0, 3) + "****" + number.substring(7))
                    .put("protocolName", PROTOCOL_NAME)
                    .put("protocolUrl", PROTOCOL_URL)
                    .toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The one-time token the app server exchanges for the number; null without a number.
     */
    public static String getToken(Context context) {
        String number = lineNumber(context);
        return number == null ? null : "onekey." + Base64.encodeToString(number.getBytes(), Base64.NO_WRAP);
    }

    private static String lineNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String n = tm == null ? null : tm.getLine1Number();
            if (TextUtils.isEmpty(n)) return null;
            n = n.replaceAll("[^0-9]", "");
            if (n.startsWith("86") && n.length() == 13) n = n.substring(2);
            return n.length() == 11 ? n : null;
        } catch (SecurityException e) {
            return null;
        }
    }
}
