/*
 * Sets the server and app codes, loads the device token, and turns that token into a negative
 * local user id.
 */
package com.evdanix.tongji.utils;

import android.content.Context;

import com.evdanix.signature.MD5;
import com.evdanix.tongji.api.Constants;

public class TongJiUtil {
    public static void init(Context context, int serverCode, String appCode) {
        Constants.SERVER_CODE = serverCode;
        Constants.APP_NAME = appCode;
        TongjiSignatureUtils.init(context);
    }
    public static int getLocalUserId(){
        int userid = -10000;
        try{
            // The first six characters of MD5.GetMD5Code(token) are read as hex and negated, e.g.
            // "0000ff" gives 255 and so -255, so ids fall in -16777215..0. Any failure, such as an
            // uninitialised token, keeps -10000.
            userid = Integer.parseInt(MD5.GetMD5Code(TongjiSignatureUtils.getToken()).substring(0,6),16) * -1;
        }catch (Exception e){}
        return userid;
    }
}
