// Stand-in for the Umeng update SDK: there is no update server, so a check reports a timeout to the listener.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    private static UmengUpdateListener listener;

    /** The real SDK pops its own dialog when an update is found; none is ever found here. */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        if (listener != null) {
            listener.onUpdateReturned(UpdateStatus.Timeout, null);
        }
    }
}
