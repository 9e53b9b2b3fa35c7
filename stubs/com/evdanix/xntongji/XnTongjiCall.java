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
}
