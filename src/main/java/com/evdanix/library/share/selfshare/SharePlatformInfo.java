/*
 * Serializable description of one share target: a display label, an icon as resource id or
 * drawable, the ShareSDK platform name, a flag for custom click handling, and optional success and
 * failure texts. ShareHelper2 reads platName to choose between one fixed platform and the chooser.
 * It shows the two texts in place of its default messages when they are non-empty.
 */
package com.evdanix.library.share.selfshare;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * 每个平台的 ShareSDK Platform（QQ,WECHAT等）
 *
 */
public class SharePlatformInfo implements Serializable {
    private String platform;
    private int platform_icon;//平台的图标
    private Drawable drawable;
    private String platName;//ShareSDK的平台名
    private boolean selfCallBack;//自己要不要添加回调 或者 其他自定义的点击事件  false不需要
    /**
     * Package-private; when null or empty, the default success string is shown instead.
     */
    String shareSuccess ;
    String shareFaile ;

    /**
     * @param shareSuccess 分享成功的文案
     * @param shareFaile   分享失败的文案
     */
    public SharePlatformInfo(String platform, int platform_icon, String platName, Drawable drawable, boolean selfCallBack, String shareSuccess, String shareFaile) {
        this.platform = platform;
        this.platform_icon = platform_icon;
        this.drawable = drawable;
        this.platName = platName;
        this.selfCallBack = selfCallBack;
        this.shareSuccess = shareSuccess;
        this.shareFaile = shareFaile;
    }

    /**
     * Leaves every field null, false or zero, which ShareHelper2 treats as no target platform and
     * default messages.
     */
    public SharePlatformInfo() {
    }

    public SharePlatformInfo(String platform, int platform_icon, String platName, Drawable drawable) {
        // selfCallBack defaults to false.
        this(platform, platform_icon, platName, drawable, false);
    }

    public SharePlatformInfo(String platform, int platform_icon, String platName, Drawable drawable, boolean selfCallBack) {
        this(platform, platform_icon, platName, drawable, selfCallBack,"","");
    }
    public Drawable getDrawable() {
        return drawable;
    }
    public String getPlatName() {
        return platName;
    }
    public String getPlatform() {
        return platform;
    }
    public int getPlatform_icon() {
        return platform_icon;
    }
    public String getShareFaile() {
        return shareFaile;
    }
    public String getShareSuccess() {
        return shareSuccess;
    }
    public boolean isSelfCallBack() {
        return selfCallBack;
    }
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
    public void setPlatName(String platName) {
        this.platName = platName;
    }
    public void setPlatform(String platform) {
        this.platform = platform;
    }
    public void setPlatform_icon(int platform_icon) {
        this.platform_icon = platform_icon;
    }
    public void setSelfCallBack(boolean selfCallBack) {
        this.selfCallBack = selfCallBack;
    }
    public void setShareFaile(String shareFaile) {
        this.shareFaile = shareFaile;
    }
    public void setShareSuccess(String shareSuccess) {
        this.shareSuccess = shareSuccess;
    }
}
