/*
 * Serializable hook that lets callers adjust ShareSDK share parameters for each target platform.
 */
package com.evdanix.library.share.selfshare;

import cn.sharesdk.framework.Platform;

import java.io.Serializable;

public interface ShareContentCallback extends Serializable{
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
