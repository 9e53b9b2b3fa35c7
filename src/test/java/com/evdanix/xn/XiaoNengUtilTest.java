/*
 * Tests XiaoNengUtil.startXiaoNengActivity on a plain Robolectric activity. With no network it
 * only shows a toast. With a bar bundle and the half-screen flag set, it stores the bar settings
 * in the "xnsetting" preferences, where they stay for the chat screen.
 */
package com.evdanix.xn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XiaoNengUtilTest {

    @Test
    public void withoutNetworkTheChatIsNotOpened() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means there is no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        XiaoNengUtil.startXiaoNengActivity(activity);

        assertEquals("网络不给力，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBarStyleIsKeptForTheChatScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bar = new Bundle();
        bar.putInt("barlayoutcolor", Color.RED);
        XiaoNengUtil.setBarBundle(bar);
        // With the half-screen flag set, the stored "baroverimgvisible" reads true.
        XiaoNengUtil.setFlag(XiaoNengUtil.XN_HALF_SCREEN);

        XiaoNengUtil.startXiaoNengActivity(activity);

        // getInt falls back to 0, so only a stored value can give RED.
        assertEquals(Color.RED, activity.getSharedPreferences("xnsetting", Context.MODE_PRIVATE).getInt("barlayoutcolor", 0));
        assertTrue(activity.getSharedPreferences("xnsetting", Context.MODE_PRIVATE).getBoolean("baroverimgvisible", false));
    }
}
