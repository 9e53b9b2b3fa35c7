// Stand-in for ShareSDK: the platforms the app ships with, none of which can share here.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static Platform[] getPlatformList() {
        return new Platform[]{new Wechat(), new WechatMoments(), new QQ(), new QZone(), new SinaWeibo()};
    }

    /** The platform of that name, or null when there is none. */
    public static Platform getPlatform(String name) {
        for (Platform platform : getPlatformList()) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }
}
