/*
 * Builds a ShareSDK one-key share menu from the given title, text, links, image and site fields,
 * then shows it. The chosen platform's result goes to the caller's listener.
 */
package com.evdanix.duiba.everyday_exercise.util;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 弹出一键分享菜单，结果交给 listener
 */
public class ShareHelper {

    public static void shareWithMenu(Context context, String title, String titleUrl, String text, String imageUrl, String imagePath,
                                     String url, String comment, String site, String siteUrl, PlatformActionListener listener) {
        OnekeyShare oks = new OnekeyShare();
        // Authorization uses the SDK's web page rather than single sign-on through an installed
        // client app.
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(titleUrl);
        oks.setText(text);
        // A remote image URL takes priority over a local path, and if both are empty no image is
        // set. For example, imageUrl "" with imagePath "/sdcard/a.jpg" shares the local file.
        if (!TextUtils.isEmpty(imageUrl)) {
            oks.setImageUrl(imageUrl);
        } else if (!TextUtils.isEmpty(imagePath)) {
            oks.setImagePath(imagePath);
        }
        oks.setUrl(url);
        oks.setComment(comment);
        oks.setSite(site);
        oks.setSiteUrl(siteUrl);
        oks.setCallback(listener);
        oks.show(context);
    }
}
