// Stand-in for the Umeng APM (efs) network listener: a factory of listeners that record nothing.
package com.efs.sdk.net;

import okhttp3.EventListener;

public class OkHttpListener {
    public static EventListener.Factory get() {
        return call -> EventListener.NONE;
    }
}
