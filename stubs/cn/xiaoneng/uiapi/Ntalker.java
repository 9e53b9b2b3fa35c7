// Stand-in for the Xiaoneng (Ntalker) chat SDK: there is no Xiaoneng server, so no chat starts and no message arrives.
package cn.xiaoneng.uiapi;

import android.content.Context;

import cn.xiaoneng.coreapi.ChatParamsBody;

public class Ntalker {
    private static final Ntalker INSTANCE = new Ntalker();
    /** Any non-zero result is a failure. */
    private static final int ERROR_NOT_AVAILABLE = -1;

    public static Ntalker getInstance() {
        return INSTANCE;
    }

    public static Ntalker getExtendInstance() {
        return INSTANCE;
    }

    public Ntalker message() {
        return this;
    }

    public void setOnUnreadmsgListener(OnUnreadmsgListener listener) {
    }

    public int initSDK(Context context, String siteid, String sdkkey) {
        return ERROR_NOT_AVAILABLE;
    }

    public int login(String userid, String username, int userlevel) {
        return ERROR_NOT_AVAILABLE;
    }

    public int logout() {
        return ERROR_NOT_AVAILABLE;
    }

    public void destroy() {
    }

    public int startChat(Context context, String settingid, String groupName, String kfuid, String kfname,
                         ChatParamsBody chatparams, Class<?> chatActivity) {
        return ERROR_NOT_AVAILABLE;
    }
}
