package com.evdanix.module_frame.offline;

import android.os.Bundle;

/**
 * What the offline (downloads) module asks of the app.
 */
public interface OfflineCallBack {
    void toRecord(ClassDownedBean bean);

    void toLogin(Bundle bundle);

    void toMockRecord(ClassDownedBean bean);

    void toAudioPlay(ClassDownedBean bean);

    boolean isShowBook();

    OfflineVideoRecord findVideoRecordById(int skuId, long vipClassId, int courseId);
}
