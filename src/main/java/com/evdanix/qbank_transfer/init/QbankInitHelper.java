package com.evdanix.qbank_transfer.init;

/**
 * The question bank's link to the app: the app's callback, set at start.
 */
public class QbankInitHelper {
    public static final Companion Companion = new Companion();
    private static QbankInitCallBack callBack;

    public static final class Companion {
        public void init(QbankInitCallBack callBack) {
            QbankInitHelper.callBack = callBack;
        }
    }
}
