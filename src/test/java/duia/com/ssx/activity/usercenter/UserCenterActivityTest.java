/*
 * Checks the user centre when signed in and when signed out. Signed in, it shows the account's
 * name and registration line and writes the user's forum group ids into the forum library's
 * preferences. The avatar test drives the gallery, crop and upload round trip by answering each
 * started-for-result intent itself. Signed out, each menu row opens its screen. openUserCenter is
 * package-visible because the alert-time and profile tests reach their screens through it.
 */
package duia.com.ssx.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.ShareKey;
import com.garvador.app.Tiiku.Duia.KJZ.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.HubRoutes;
import duia.com.ssx.activity.main.AboutActivity;
import duia.com.ssx.activity.main.MessageListActivity;
import duia.com.ssx.activity.main.StudyActivityTest;
import duia.com.ssx.activity.main.WXActivity;
import duia.com.ssx.utils.CachePathUtils;
import duia.com.ssx.utils.PrefsUtils;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    /**
     * Opens the centre with a plain intent; callers must set up the backend and any sign-in before
     * calling.
     */
    static UserCenterActivity openUserCenter() {
        return App.open(new Intent(App.app(), UserCenterActivity.class));
    }

    /**
     * Reads the group ids from the forum library's own preference file and key, giving "" when
     * nothing is stored yet.
     */
    private static String kjbGroups() {
        return App.app().getSharedPreferences(ShareKey.getKjbLib_shareName(App.app()), Context.MODE_PRIVATE)
                .getString(ShareKey.KjbLib_groupIds, "");
    }

    @Test
    public void signedIn_showsTheProfileAndHandsTheUsersForumGroupsToTheForum() {
        App.backend();
        StudyActivityTest.wifi();
        StudyActivityTest.login();

        UserCenterActivity centre = openUserCenter();

        assertEquals("student", ((TextView) centre.findViewById(R.id.iv_usercenter_name)).getText().toString());
        assertEquals("2016-03-01,我们相识", ((TextView) centre.findViewById(R.id.tv_regist_date)).getText().toString());
        // The group ids arrive after a request, so the test polls up to ten seconds for the value
        // "1".
        assertTrue(App.waitFor(() -> "1".equals(kjbGroups()), Duration.ofSeconds(10)));
    }

    @Test
    public void avatar_pickedCroppedAndUploaded() throws Exception {
        Backend backend = App.backend();
        StudyActivityTest.wifi();
        StudyActivityTest.login();
        UserCenterActivity centre = openUserCenter();
        ShadowActivity shadow = shadowOf(centre);

        // Tapping the avatar shows a chooser dialog, and its gallery button starts a pick for a
        // result.
        centre.findViewById(R.id.iv_usercenter_pic).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.btn_pics).performClick();
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // receiveResult hands the picked image URI back to the activity, which must answer by
        // starting the crop action.
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // the crop screen writes the square picture where the user centre asked it to
        File cropped = new File(Environment.getExternalStorageDirectory(), "duiaSSX/photo/photo.png");
        // mkdirs creates the folder in the test's storage, and the 480 by 480 PNG matches the
        // outputX of 480 returned next.
        cropped.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the crop result starts the upload. The wait below passes only when
        // uploadingLayout is hidden and the server holds an avatar for user 1001.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("outputX", 480));

        HubRoutes.State server = HubRoutes.state(backend);
        assertTrue(App.waitFor(() -> centre.uploadingLayout.getVisibility() == View.GONE && server.avatars.containsKey(1001),
                Duration.ofSeconds(10)));
        // After the upload, the head-picture preference holds the server's path for user 1001, and
        // the image is cached as a file at the local avatar path.
        assertEquals("/avatar/1001.jpg", PrefsUtils.getString(App.app(), "User_uri_head_pic", ""));
        assertTrue(new File(CachePathUtils.getAvatarPath(1001)).isFile());
    }

    @Test
    public void signedOut_showsTheDefaultProfileAndItsMenuOpensEachScreen() {
        App.backend();
        UserCenterActivity centre = openUserCenter();
        assertEquals("未登录", ((TextView) centre.findViewById(R.id.iv_usercenter_name)).getText().toString());

        // rows and screens are parallel arrays: a click on rows[i] must start screens[i]. For
        // example, i = 4 clicks mime_layout_04 and expects SettingActivity. Each intent is taken
        // from the queue before the next click, so the pairs stay matched.
        int[] rows = {R.id.rl_editUserInfo, R.id.ll_setTime, R.id.mime_layout_00, R.id.mime_layout_000, R.id.mime_layout_04,
                R.id.mime_layout_05, R.id.mime_layout_07, R.id.mime_layout_08};
        Class<?>[] screens = {EditInfoActivity.class, AlertTimeActivity.class, MessageListActivity.class, WXActivity.class,
                SettingActivity.class, UmengResActivity.class, AboutActivity.class, ProductActivity.class};
        for (int i = 0; i < rows.length; i++) {
            centre.findViewById(rows[i]).performClick();
            Intent started = shadowOf(App.app()).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        centre.findViewById(R.id.ll_duia).performClick();
        // The sister-app row marks its launch with "from" set to "UserCenterActivity", the extra
        // that DuiaActivityTest shows choosing that page's content.
        assertEquals("UserCenterActivity", shadowOf(App.app()).getNextStartedActivity().getStringExtra("from"));
    }
}
