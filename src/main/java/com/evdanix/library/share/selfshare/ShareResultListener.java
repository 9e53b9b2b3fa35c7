/*
 * Receives ShareSDK share outcomes: completion with platform, action code and result map, or an
 * error without details.
 */
package com.evdanix.library.share.selfshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public interface ShareResultListener {
    void shareSdkBackOnComplete(Platform platform, int i, HashMap<String, Object> hashMap);
    void shareSdkBackOnError();
}
