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

    /** A paper's viewing began (question bank): logged. */
    public static void startSee(Context context, int sku, String page, String action, String startTime, String userId,
                                String subject, String paperType, String count, String again, String paperId) {
        Log.i("XnTongji", "startSee sku=" + sku + " " + page + "/" + action + " at " + startTime + " user=" + userId + " paper=" + paperId);
    }

    /** A paper's viewing ended (question bank): logged. */
    public static void endSee(Context context, int sku, String page, String action, String startTime, String userId,
                              String subject, String paperType, String count, String again, String paperId) {
        Log.i("XnTongji", "endSee sku=" + sku + " " + page + "/" + action + " from " + startTime + " user=" + userId + " paper=" + paperId);
    }
}
