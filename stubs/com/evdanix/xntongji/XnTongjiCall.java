// Stand-in for the Xiaoneng registration statistics SDK: a registration report is logged, not sent.
package com.evdanix.xntongji;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the registration statistics SDK: a registration report is logged, not sent.
 */
public class XnTongjiCall {
    public static void register(Context context) {
        Log.i("XnTongji", "register " + XnTongjiUtils.registerParams);
    }

    public static void consultation(Context context, int sku, String scene, String position, String action, String serialNumber,
                                    String userId, String mobile, String extra, int type) {
        Log.i("XnTongji", "consult sku=" + sku + " scene=" + scene + " position=" + position + " action=" + action
                + " serial=" + serialNumber + " user=" + userId + " type=" + type);
    }

    public static void chooseSkuPop(Context context, int sku, String time, String lastSku) {
        Log.i("XnTongji", "choose sku=" + sku + " at " + time + " from " + lastSku);
    }
}
