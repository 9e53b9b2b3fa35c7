// Stand-in for the Umeng online-config SDK: parameters live in the agent's own SharedPreferences; nothing is fetched.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    /** The Umeng server is not reachable from here: the stored parameters stay as they are. */
    public void updateOnlineConfig(Context context) {
    }

    /** The real SDK calls the listener when fresh parameters arrive; none arrive here. */
    public void setOnlineConfigListener(UmengOnlineConfigureListener listener) {
    }

    /** The stored value of the parameter, or "" when it was never set (as the real SDK answers). */
    public String getConfigParams(Context context, String key) {
        return context.getSharedPreferences("onlineconfig_agent_online_setting_" + context.getPackageName(),
                Context.MODE_PRIVATE).getString(key, "");
    }
}
