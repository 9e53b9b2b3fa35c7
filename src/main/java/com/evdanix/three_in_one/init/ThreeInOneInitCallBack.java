package com.evdanix.three_in_one.init;

/**
 * What the three-in-one (register gift) module asks of the app.
 */
public interface ThreeInOneInitCallBack {

    /** Reports a failure to gather the customer-acquisition link. */
    interface AcqGatherImpl {
        void acqGatherBackErro(String message);
    }

    void acqGatherBack(AcqGatherImpl acqGatherImpl);

    String getMiniProgramPosition();

    String getMiniProgramScene();

    int getLeftAdPosition();

    int getRightTopAdPosition();

    int getRightBottomAdPosition();

    String getWxAppId();
}
