package com.evdanix.three_in_one.init;

/**
 * The three-in-one module's link to the app: the app's callback, set at start.
 */
public class ThreeInOneInitHelper {
    public static final Companion Companion = new Companion();
    private static final ThreeInOneInitHelper INSTANCE = new ThreeInOneInitHelper();
    private ThreeInOneInitCallBack callBack;

    public ThreeInOneInitCallBack getThreeInOneInitCallBack() {
        return callBack;
    }

    public static final class Companion {
        public void init(ThreeInOneInitCallBack callBack) {
            INSTANCE.callBack = callBack;
        }

        public ThreeInOneInitHelper getInstance() {
            return INSTANCE;
        }
    }
}
