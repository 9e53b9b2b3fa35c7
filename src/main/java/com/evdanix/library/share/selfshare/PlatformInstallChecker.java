package com.evdanix.library.share.selfshare;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

/**
 * Whether the app of a ShareSDK platform is installed (WeChat, QQ, Weibo).
 */
public class PlatformInstallChecker {

    public boolean isInstalled(Context context, String platName) {
        String pkg = QQ.NAME.equals(platName) || QZone.NAME.equals(platName) ? "com.tencent.mobileqq"
                : SinaWeibo.NAME.equals(platName) ? "com.sina.weibo" : "com.tencent.mm";
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
