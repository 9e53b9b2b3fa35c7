// Stand-in for the Megvii FaceID liveness SDK: detection needs Megvii's server and camera engine, so a detection ends at once as failed.
package com.megvii.livenesslib;

import android.content.Context;

public class FaceIdHelper {
    /** Any code other than 1000 (success) is a failure. */
    private static final int ERROR_NOT_AVAILABLE = -1;
    private static final int OK = 1000;

    public FaceIdHelper(Context context) {
    }

    public void startDetect(String bizToken, StartDetectCallBack callBack) {
        callBack.onPreDetectFinish(OK, "");
        callBack.onDetectFinish(ERROR_NOT_AVAILABLE, "liveness detection is not available", bizToken);
    }
}
