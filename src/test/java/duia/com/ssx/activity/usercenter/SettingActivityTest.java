/*
 * Checks the settings page. Each switch row flips a boolean preference, and the storage row
 * refuses with a toast and builds no dialog when there is no external SD card. The back key first
 * closes the path dialog and only a second press leaves the page.
 */
package duia.com.ssx.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import duia.com.ssx.utils.PrefsUtils;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void switches_areKeptInTheirPreferences() {
        SettingActivity settings = App.open(new Intent().setClassName(App.app(), "duia.com.ssx.activity.usercenter.SettingActivity"));

        settings.findViewById(R.id.rl_setting_01).performClick();
        // Each getBoolean default is the opposite of the expected value, so a missing key fails
        // instead of passing by default. The first click turns the class alert off and the second
        // turns it back on.
        assertFalse(PrefsUtils.getBoolean(App.app(), "is_alert_open_class", true));
        settings.findViewById(R.id.rl_setting_01).performClick();
        assertTrue(PrefsUtils.getBoolean(App.app(), "is_alert_open_class", false));

        settings.findViewById(R.id.rl_setting_02).performClick();
        // One click must leave the cache switch stored as true.
        assertTrue(PrefsUtils.getBoolean(App.app(), "is_start_cache", false));
    }

    @Test
    public void storagePath_staysOnThePhoneWithoutAnSdCard() {
        SettingActivity settings = App.open(new Intent(App.app(), SettingActivity.class));
        assertEquals("手机存储", ((TextView) settings.findViewById(R.id.tv_download_choose_name)).getText().toString());

        settings.findViewById(R.id.rl_setting_download_path_choose).performClick();

        assertEquals("您的手机缺少外置SD卡,无法选择!", ShadowToast.getTextOfLatestToast());
        // pathPopup staying null shows the dialog was never built after the refusal.
        assertEquals(null, settings.pathPopup);
    }

    @Test
    public void back_leavesThePageAfterClosingThePathDialog() {
        SettingActivity settings = App.open(new Intent(App.app(), SettingActivity.class));
        // Robolectric has no second storage, so the dialog is opened as the row opens it on a phone with an SD card.
        settings.showPathDialog();

        settings.onBackPressed();
        // The first back press only dismisses the open dialog, so the activity must still be
        // running.
        assertFalse(settings.isFinishing());
        settings.onBackPressed();

        // With no dialog left, the second press finishes the page.
        assertTrue(settings.isFinishing());
    }
}
