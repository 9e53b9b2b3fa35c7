/*
 * Tests the account screen, opened by class name. Tapping the account row must put the account
 * name on the clipboard and start an activity in the "com.tencent.mm" package. The follower count
 * starts at 291051, and one pause and resume must add between 30 and 59 to it.
 */
package duia.com.ssx.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class WXActivityTest {

    @Test
    public void accountRow_copiesTheAccountAndAsksForWeChat() {
        WXActivity wx = App.open(new Intent().setClassName(App.app(), "duia.com.ssx.activity.main.WXActivity"));

        wx.findViewById(R.id.rl_wx).performClick();

        ClipboardManager clipboard = (ClipboardManager) App.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("example_wechat_account", clipboard.getText().toString());
        Intent weChat = shadowOf(App.app()).getNextStartedActivity();
        assertEquals("com.tencent.mm", weChat.getComponent().getPackageName());
    }

    @Test
    public void followerCount_growsOnEveryVisit() {
        // setup runs create, start and resume, so the first count is already shown.
        ActivityController<WXActivity> controller = Robolectric.buildActivity(WXActivity.class).setup();
        TextView count = controller.get().findViewById(R.id.tv_07);
        assertEquals("291051", count.getText().toString());

        controller.pause().resume();

        // Example: a shown count of 291081 gives grown 30 and passes, 291110 gives 59 and passes,
        // and 291111 fails.
        int grown = Integer.parseInt(count.getText().toString()) - 291051;
        assertEquals(true, grown >= 30 && grown <= 59);
    }
}
