package com.evdanix.library.share.selfshare;

import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;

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
        }
        return oks;
    }
}
