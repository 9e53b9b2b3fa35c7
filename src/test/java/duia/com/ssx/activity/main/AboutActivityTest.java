/*
 * Tests the about screen, opened by class name as the main menu opens it. The version row runs an
 * update check whose result is written to the "is_version_update" preference. The test changes the
 * backend's stored app version between two taps to see both outcomes. The rows must start the
 * feedback and privacy screens and show a share popup. The add-group row must be disabled when the
 * stored "SHOW_ADD_QQ_GROUP" value is "false".
 */
package duia.com.ssx.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import duia.com.ssx.activity.login.PrivacyActivity;
import duia.com.ssx.activity.usercenter.UmengResActivity;
import duia.com.ssx.utils.PrefsUtils;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /** The about screen, as the hub's menu opens it (by class name). */
    private static AboutActivity openFromMenu() {
        // Opening by name rather than by class literal checks that the name the menu uses resolves
        // to this activity.
        return App.open(new Intent().setClassName(App.app(), "duia.com.ssx.activity.main.AboutActivity"));
    }

    @Test
    public void versionTap_checksForAnUpdate() {
        Backend backend = App.backend();
        AboutActivity about = openFromMenu();
        TextView version = about.findViewById(R.id.tv_version_name);
        assertTrue(version.getText().toString().startsWith("当前版本号："));

        version.performClick();
        assertTrue(App.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        // The default of true makes this assertion fail unless the check wrote false.
        assertFalse(PrefsUtils.getBoolean(App.app(), "is_version_update", true));

        // The backend keeps its version reply as a JSON object under "duiamain", so editing it
        // changes what the next check receives.
        JsonObject latest = backend.<JsonObject>state("duiamain", () -> null).getAsJsonObject("appVersion");
        // 999 is meant to exceed the installed version code, so the second tap finds an update.
        latest.addProperty("versionCode", 999);
        version.performClick();
        // Here the default is false, so only a written true passes.
        assertTrue(App.waitFor(() -> PrefsUtils.getBoolean(App.app(), "is_version_update", false), Duration.ofSeconds(10)));
    }

    @Test
    public void rows_openFeedbackPrivacyAndTheSharePanel() {
        AboutActivity about = openFromMenu();

        about.findViewById(R.id.ll_tucao).performClick();
        // Each getNextStartedActivity call consumes one recorded start, so these checks must
        // follow the order of the clicks.
        assertEquals(UmengResActivity.class.getName(), shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());
        about.findViewById(R.id.tv_yssm).performClick();
        assertEquals(PrivacyActivity.class.getName(), shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());
        about.findViewById(R.id.ll_share).performClick();
        PopupWindow share = shadowOf(App.app()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        assertTrue(share.getContentView().findViewById(R.id.share_moments) != null);
    }

    @Test
    public void qqGroupRow_isDisabledWhenTheOnlineConfigSaysSo() {
        PrefsUtils.putString(App.app(), "SHOW_ADD_QQ_GROUP", "false");
        AboutActivity about = openFromMenu();

        TextView addQq = about.findViewById(R.id.tv_addQQs);
        assertFalse(addQq.isClickable());
        assertEquals(App.app().getString(R.string.about_qq_unclick), addQq.getText().toString());
    }
}
