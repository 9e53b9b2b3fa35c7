package com.evdanix.qbank_transfer.init;

import com.evdanix.qbank_transfer.QbankServeListener;

/**
 * What the question bank asks of the app: which parts show, ad positions, the VIP refresh and
 * the app ids it needs.
 */
public interface QbankInitCallBack {
    boolean isShowGHS();

    boolean isShowAi();

    int getMockRankPosterviewPosition();

    int getReportBannerPosition();

    boolean isShowRobot();

    int getBannerPosition();

    void refreshVipState(QbankServeListener<Boolean> listener);

    String getWxAppId();

    String getSpeechAppId();
}
