package com.evdanix.module_frame.offline;

/**
 * The offline (downloads) module's link to the app: the app's callback, set at start.
 */
public class OfflineFrameHelper {
    private static final OfflineFrameHelper INSTANCE = new OfflineFrameHelper();
    private OfflineCallBack callBack;

    public static OfflineFrameHelper getInstance() {
        return INSTANCE;
    }

    public void init(OfflineCallBack callBack) {
        this.callBack = callBack;
    }
}
