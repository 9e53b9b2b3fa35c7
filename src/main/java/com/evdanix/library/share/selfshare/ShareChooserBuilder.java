package com.evdanix.library.share.selfshare;

import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.List;

/**
 * A chooser of the given platforms.
 */
public class ShareChooserBuilder {
    public List<String> platforms;

    public OnekeyShare build() {
        return new OnekeyShare();
    }
}
