/*
 * Covers the user-info screen for account 1001 after sign-in: a new picture from the gallery or
 * the camera, a nickname under a length limit, and a password change. Each test acts on the screen
 * and then polls the backend's account JSON until the change shows up. It then checks that the
 * login helper's copy matches. The picture tests hand the activity result back through
 * Robolectric's shadow, because no gallery or camera app runs here.
 */
package duia.duiaapp.login.ui.userinfo.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.Backend;
import backend.LoginRoutes;
import backend.Users;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.util.Md5Util;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private Backend backend;
    /**
     * The backend's JsonObject for user 1001; the waits below poll this same object, so it must
     * reflect the updates the backend makes.
     */
    private JsonObject account;

    @Before
    public void setUp() {
        backend = App.backend();
        LoginTestSupport.fresh();
        LoginTestSupport.signIn("13800000001", "secret1");
        account = Users.of(backend).byId(1001);
    }

    private UserInfoActivity open() {
        return App.open(new Intent(App.app(), UserInfoActivity.class));
    }

    @Test
    public void aPickedPictureIsUploadedAndBecomesTheUsersPicture() throws Exception {
        UserInfoActivity a = open();
        a.findViewById(R.id.iv_userinfo_avatar).performClick();
        App.idle(Duration.ofMillis(10));
        // The avatar tap opens a dialog, and view_picture is its gallery choice, which must start
        // an ACTION_PICK for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_picture).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picture = new File(a.getCacheDir(), "picked.png");
        // The content starts with the PNG signature bytes, and the backend's stored copy is
        // compared with it byte for byte.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(picture.toPath(), bytes);
        // Returns the file URI as the picked result, which starts the upload.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        assertTrue(App.waitFor(() -> !account.get("picUrl").getAsString().isEmpty(), Duration.ofSeconds(10)));
        String url = account.get("picUrl").getAsString();
        // The backend keys stored pictures by path, so the host prefix is cut from the returned
        // URL before the lookup.
        assertArrayEquals(bytes, LoginRoutes.state(backend).pictures.get(url.substring("https://tu.example".length())));
        // The helper's copy can update after the server copy, so it gets a wait of its own.
        assertTrue(App.waitFor(() -> url.equals(LoginUserInfoHelper.getInstance().getPicUrl2()), Duration.ofSeconds(5)));
    }

    @Test
    public void theCameraGetsAContentUriForThePhotoAndItIsUploaded() throws Exception {
        UserInfoActivity a = open();
        a.findViewById(R.id.iv_userinfo_avatar).performClick();
        App.idle(Duration.ofMillis(10));
        ShadowDialog.getLatestDialog().findViewById(R.id.view_camero).performClick();
        Intent take = shadowOf(a).getNextStartedActivityForResult().intent;
        // The camera intent names its output location in EXTRA_OUTPUT.
        Uri output = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme()); // another app may not write into our private files by path
        // Writes the photo into the cache directory under the URI's last path segment, the file
        // the activity is expected to read back.
        Files.write(new File(a.getCacheDir(), output.getLastPathSegment()).toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The data intent is null because a camera result hands back the photo only through the
        // output URI.
        shadowOf(a).receiveResult(take, Activity.RESULT_OK, null);
        assertTrue(App.waitFor(() -> !account.get("picUrl").getAsString().isEmpty(), Duration.ofSeconds(10)));
    }

    @Test
    public void aNicknameOfUpToElevenCharactersIsSaved() {
        UserInfoActivity a = open();
        ((EditText) a.findViewById(R.id.et_userinfo_nick)).setText("十二个字的名字也太长了吧");
        a.findViewById(R.id.tv_userinfo_nick_save).performClick();
        App.idle(Duration.ofMillis(10));
        assertEquals("学员一号", account.get("nickname").getAsString());

        App.waitFor(() -> false, Duration.ofMillis(1100)); // the button takes one tap a second
        ((EditText) a.findViewById(R.id.et_userinfo_nick)).setText("十一个字的名字刚刚好呀");
        a.findViewById(R.id.tv_userinfo_nick_save).performClick();
        assertTrue(App.waitFor(() -> "十一个字的名字刚刚好呀".equals(account.get("nickname").getAsString()), Duration.ofSeconds(10)));
        // Reset so the helper's nickname is read after the save.
        LoginUserInfoHelper.getInstance().reset();
        assertTrue(App.waitFor(() -> "十一个字的名字刚刚好呀".equals(LoginUserInfoHelper.getInstance().getUsername2()), Duration.ofSeconds(5)));
    }

    @Test
    public void aPasswordChangeNeedsTheOldPassword() {
        UserInfoActivity a = open();
        ((EditText) a.findViewById(R.id.et_userinfo_old_pw)).setText("secret1");
        ((EditText) a.findViewById(R.id.et_userinfo_new_pw)).setText("another1");
        a.findViewById(R.id.tv_userinfo_pw_save).performClick();
        assertTrue(App.waitFor(() -> "another1".equals(account.get("password").getAsString()), Duration.ofSeconds(10)));
        // The helper holds the password as Md5Util hashes it, so the expected value goes through
        // the same hash.
        assertTrue(App.waitFor(() -> Md5Util.md5("another1").equals(LoginUserInfoHelper.getInstance().getPassword2()), Duration.ofSeconds(5)));
    }
}
