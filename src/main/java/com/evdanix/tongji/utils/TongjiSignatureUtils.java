/*
 * Derives a per-device token and signs request query strings with it. On first run, init builds
 * the token from the Wi-Fi MAC, then the telephony device id, then a fixed fallback, and stores it
 * in the "tongji_mac" preferences; later runs read it back from there. The static token field then
 * serves getToken and getSignature. getSignature needs init to have run first, since getToken
 * throws SignatureNotInitException while the token is null or empty.
 */
package com.evdanix.tongji.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.evdanix.signature.MD5;
import com.evdanix.signature.SignatureNotInitException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TongjiSignatureUtils {

    private static String token = null;

    /**
     * Returns true only when this call turned Wi-Fi on, so the caller switches it back off only in
     * that case and leaves a radio the user had enabled alone.
     */
    private static boolean enableWifiIfOff(WifiManager wifiManager) {
        int state = wifiManager.getWifiState();
        boolean softOpenWifi = false;
        if (state != WifiManager.WIFI_STATE_ENABLED && state != WifiManager.WIFI_STATE_ENABLING) {
            wifiManager.setWifiEnabled(true);
            softOpenWifi = true;
        }
        return softOpenWifi;
    }

    private static void disableWifi(WifiManager wifiManager) {
        wifiManager.setWifiEnabled(false);
    }

    private static String tryGetMAC(WifiManager wifiManager) {
        String mac = "";
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info != null && info.getMacAddress() != null) {
            // Colon-separated pairs become one uppercase run of hex digits; an absent connection
            // info or address yields the empty string, which callers treat as not found.
            mac = info.getMacAddress().replaceAll(":", "").trim().toUpperCase();
            return mac;
        } else {
            return mac;
        }
    }

    private static String getMacFromDevice(Context context, int tries) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String mac = tryGetMAC(wifiManager);
        if ("".equals(mac)) {
            boolean wifiSwitchedOn = enableWifiIfOff(wifiManager);
            // With tries of 3 the MAC is read up to three times, sleeping 100 ms before each
            // retry, to give a radio just switched on time to report it.
            for (int i = 0; i < tries; i++) {
                if (i != 0) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                mac = tryGetMAC(wifiManager);
                if (!"".equals(mac)) {
                    break;
                }
            }
            if (wifiSwitchedOn) {
                disableWifi(wifiManager);
            }
            return mac;
        }
        return mac;
    }

    public static boolean init(Context context) {
        // The stored value is reused on later launches, so the Wi-Fi and telephony lookups run
        // only while it is empty.
        SharedPreferences spf = context.getSharedPreferences("tongji_mac", Context.MODE_MULTI_PROCESS);
        String mac = spf.getString("token", "");
        if (mac.equals("")) {
            mac = getMacFromDevice(context, 3);
            if (mac == null || mac.equals("")) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                mac = tm.getDeviceId();
            }
            if (mac == null || mac.equals("")) {
                mac = "tokenNotfound";
            }
            // The fallback chain leaves a non-empty value here, so the next init takes the stored
            // branch.
            spf.edit().putString("token", mac).commit();
        }
        token = mac;
        return (token != null && !token.equals(""));
    }

    public static String getToken() throws SignatureNotInitException {
        if (token != null && !token.equals("")) {
            return token;
        } else {
            throw new SignatureNotInitException("Signature not init in application");
        }
    }



    public static String getSignature(String request) throws UnsupportedEncodingException {
        StringBuffer signatureRequestString = new StringBuffer();

        // The token is appended as signtoken unless that substring already occurs anywhere in the
        // request; a null or empty request becomes just the signtoken pair.
        if (request != null && !request.equals("")) {
            if (!request.contains("signtoken")) {
                request = request + "&" + "signtoken" + "=" + getToken();
            }
        } else {
            request = "signtoken" + "=" + getToken();
        }
        String[] requestParamsString = URLDecoder.decode(request, "UTF-8").split("&");
        ArrayList<Param> requestParams = new ArrayList<Param>();
        for (String paramString : requestParamsString) {
            // Splitting on the first '=' keeps any further '=' inside the value; pieces without
            // '=' are left out of the signed text but stay in the returned request.
            String[] keyValue = paramString.split("=", 2);
            if (keyValue.length == 2) {
                Param param = new Param(keyValue[0], keyValue[1]);
                requestParams.add(param);
            }
        }
        //sort
        if (requestParams.size() > 0) {
            // Keys are ordered by the case-sensitive String.compareTo, e.g. "b=2&a=1&signtoken=T"
            // is signed as "a=1&b=2&signtoken=T" plus the fixed suffix.
            Collections.sort(requestParams, new Comparator<Param>() {
                @Override
                public int compare(Param lhs, Param rhs) {
                    return lhs.getKey().compareTo(rhs.getKey());
                }
            });

            for (Param param : requestParams) {
                signatureRequestString.append(param.getKey());
                signatureRequestString.append("=");
                signatureRequestString.append(param.getValue());
                signatureRequestString.append("&");
            }

            // Removes the trailing '&'; the size check keeps this from running on an empty buffer.
            signatureRequestString.deleteCharAt(signatureRequestString.length() - 1);
        }

        signatureRequestString.append("SIGNATURE_SALT_PLACEHOLDER");
        String signatureValue = MD5.GetMD5Code(signatureRequestString.toString());
        // The returned string is the undecoded request in its original order, not the sorted text,
        // with the MD5 appended as the signature parameter.
        return request + "&signature=" + signatureValue;
    }


    public static class Param {
        private String key;
        private String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
