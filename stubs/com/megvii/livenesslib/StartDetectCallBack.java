// Stand-in for the Megvii FaceID liveness SDK: results of a detection.
package com.megvii.livenesslib;

public interface StartDetectCallBack {
    void onPreDetectFinish(int errorCode, String errorMessage);

    void onDetectFinish(int errorCode, String errorMessage, String bizToken);

    void onLivenessFileCallback(String livenessFilePath);
}
