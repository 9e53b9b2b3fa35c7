// Stand-in for the statistics server of the xntongji module: events are written to the log.
package com.evdanix.xntongji;

import android.content.Context;
import android.util.Log;

/**
 * The statistics module's events: a consultation and the choice of a sku on the picker.
 */
public class XnTongjiCall {

    public static void consultation(Context context, int sku, String scene, String position, String action, String serialNumber,
                                    String userId, String mobile, String extra, int type) {
        Log.i("XnTongji", "consult sku=" + sku + " scene=" + scene + " position=" + position + " action=" + action
                + " serial=" + serialNumber + " user=" + userId + " type=" + type);
    }

    public static void chooseSkuPop(Context context, int sku, String time, String lastSku) {
        Log.i("XnTongji", "choose sku=" + sku + " at " + time + " from " + lastSku);
    }
}
