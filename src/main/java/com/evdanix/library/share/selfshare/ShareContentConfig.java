package com.evdanix.library.share.selfshare;

import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import java.util.List;

/**
 * The content of one share: title, text, link, picture (URL, file or the icon resource), the
 * platforms hidden from the chooser and the per-platform callback.
 */
public class ShareContentConfig {
    public String title;
    public String shareUrl;
    public String contentText;
    public String imgUrl;
    public String imagePath;
    public int launcherResId;
    public String[] hiddenPlatforms;
    public List<String> platformsList;
    public ShareContentCustomizeCallback shareContentCustomizeCallback;

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getLauncherResId() {
        return launcherResId;
    }

    public String[] getHiddenPlatforms() {
        return hiddenPlatforms;
    }

    public List<String> getPlatformsList() {
        return platformsList;
    }
}
