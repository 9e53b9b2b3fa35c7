// Stand-in for the LeCloud (LeTV) SDK proxy: no LeCloud service is started.
package com.letv.proxy;

import android.content.Context;

public class LeCloudProxy {
    public static void init(Context context) {
    }
}
