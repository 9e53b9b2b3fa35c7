// Stand-in for the Megvii FaceID liveness SDK: detection needs Megvii's server and camera engine, so the pre-detect step reports failure and detection does not start.
package com.megvii.livenesslib;

import android.content.Context;

public class FaceIdHelper {
    /** Any code other than 1000 (success) is a failure. */
    private static final int ERROR_NOT_AVAILABLE = -1;

    public FaceIdHelper(Context context) {
    }

    public void startDetect(String bizToken, StartDetectCallBack callBack) {
        callBack.onPreDetectFinish(ERROR_NOT_AVAILABLE, "liveness detection is not available");
    }
}
