/*
 * Holds share settings mostly as public fields that ShareChooserBuilder.build reads directly; the
 * setters only store into differently named fields, such as setContent into contentText and
 * setIconRes into launcherResId.
 */
package com.evdanix.library.share.selfshare;

import java.io.Serializable;
import java.util.List;

/**
 * What a share carries: title, text, link, picture (url, file or launcher icon), the platforms
 * offered and the per-platform adjustment.
 */
public class ShareContentConfig implements Serializable {
    public String title;
    public String contentText;
    public String shareUrl;
    /**
     * When null or empty, build falls back to imagePath for the picture.
     */
    public String imgUrl;
    public int launcherResId;
    /**
     * Wrapped into ShareSDK's content callback by build; null adds no callback.
     */
    public ShareContentCallback shareContentCustomizeCallback;
    private String imagePath;
    /**
     * Each name is added to the panel's hidden platforms; build skips a null array.
     */
    private String[] hiddenPlatforms;
    private List<SharePlatformInfo> platformsList;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.contentText = content;
    }

    public void setUrl(String url) {
        this.shareUrl = url;
    }

    public void setIconRes(int iconRes) {
        this.launcherResId = iconRes;
    }

    public void setCallback(ShareContentCallback callback) {
        this.shareContentCustomizeCallback = callback;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getLauncherResId() {
        return launcherResId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String[] getHiddenPlatforms() {
        return hiddenPlatforms;
    }

    public List<SharePlatformInfo> getPlatformsList() {
        return platformsList;
    }
}
