/*
 * Maps a ShareSDK platform name to the package of the app it needs, then asks PackageManager
 * whether that package is installed.
 */
package com.evdanix.library.share.selfshare;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Whether the app that a ShareSDK platform shares through is installed; platforms without an app
 * of their own count as installed.
 */
public class PlatformInstallChecker {

    public boolean isInstalled(Context context, String platName) {
        String pkg;
        // Two platform names share each of the first two packages, so both give the same answer.
        if (Wechat.NAME.equals(platName) || WechatMoments.NAME.equals(platName)) {
            pkg = "com.tencent.mm";
        } else if (QQ.NAME.equals(platName) || QZone.NAME.equals(platName)) {
            pkg = "com.tencent.mobileqq";
        } else if (SinaWeibo.NAME.equals(platName)) {
            pkg = "com.sina.weibo";
        } else {
            // An unknown or null name returns true here, with no package lookup.
            return true;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
