/*
 * Turns the public platforms list and config into a ready OnekeyShare: config supplies content,
 * hidden platforms and callback, then the registered ShareSDK platforms are filtered against the
 * list. Either field may be null; a null config sets no content, and a null or empty list hides
 * nothing.
 */
package com.evdanix.library.share.selfshare;

import android.text.TextUtils;

import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * The platform chooser: the platforms offered and the content, built into ShareSDK's one-key
 * share panel.
 */
public class ShareChooserBuilder {
    public List<SharePlatformInfo> platforms;
    public ShareContentConfig config;

    public OnekeyShare build() {
        OnekeyShare oks = new OnekeyShare();
        if (config != null) {
            oks.setTitle(config.title);
            oks.setText(config.contentText);
            oks.setUrl(config.shareUrl);
            oks.setImageUrl(config.imgUrl);
            // setImageUrl is still called with the empty value; imagePath is added only then, so a
            // non-empty imgUrl wins over the file.
            if (TextUtils.isEmpty(config.imgUrl)) {
                oks.setImagePath(config.getImagePath());
            }
            if (config.getHiddenPlatforms() != null) {
                for (String item : config.getHiddenPlatforms()) {
                    oks.addHiddenPlatform(item);
                }
            }
            // The callback is read once and wrapped into ShareSDK's interface, so setting a new
            // one on config after build leaves this panel unchanged.
            final ShareContentCallback callback = config.shareContentCustomizeCallback;
            if (callback != null) {
                oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                        callback.onShare(platform, paramsToShare);
                    }
                });
            }
        }
        // The panel offers only the listed platforms: every other registered one is hidden.
        if (platforms != null && platforms.size() > 0 && ShareSDK.getPlatformList() != null) {
            for (Platform platform : ShareSDK.getPlatformList()) {
                boolean offered = false;
                for (SharePlatformInfo info : platforms) {
                    // Example: registered platforms A, B and C with a list naming only A make B
                    // and C hidden.
                    offered |= platform.getName().equals(info.getPlatName());
                }
                if (!offered) {
                    oks.addHiddenPlatform(platform.getName());
                }
            }
        }
        return oks;
    }
}
