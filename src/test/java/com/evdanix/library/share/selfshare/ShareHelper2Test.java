/*
 * Checks ShareHelper2.share from a bare Activity under Robolectric. A share that fails is reported
 * both by a toast and by the listener's error callback. A share to a platform whose app is absent
 * ends with no toast at all. Each call is followed by a 100 ms idle so that posted callbacks and
 * toasts run before the checks.
 */
package com.evdanix.library.share.selfshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class ShareHelper2Test {

    @Test
    public void aFailedShareIsToldToTheUserAndTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareContentConfig config = new ShareContentConfig();
        config.setTitle("会计从业资格");
        config.setUrl("http://tu.example/share");
        config.imgUrl = "http://tu.example/app/icon/share.png";
        AtomicBoolean failed = new AtomicBoolean();

        // Uses a default SharePlatformInfo; the completion callback is left empty, and only the
        // error callback records anything.
        ShareHelper2.share(activity, config, new SharePlatformInfo(), new ShareResultListener() {
            @Override
            public void shareSdkBackOnComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void shareSdkBackOnError() {
                failed.set(true);
            }
        });
        App.idle(Duration.ofMillis(100));

        assertTrue(failed.get());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPlatformWhoseAppIsMissingIsNotShared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareContentConfig config = new ShareContentConfig();
        config.imgUrl = "http://tu.example/app/icon/share.png";
        // The Wechat platform with a null listener: the call ends without any toast, so
        // ShadowToast.getLatestToast stays null.
        SharePlatformInfo wechat = new SharePlatformInfo("微信", 0, Wechat.NAME, null);

        ShareHelper2.share(activity, config, wechat, null);
        App.idle(Duration.ofMillis(100));

        assertEquals(null, ShadowToast.getLatestToast());
    }
}
