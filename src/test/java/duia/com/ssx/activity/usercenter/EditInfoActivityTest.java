/*
 * Checks the profile editor. A changed nickname is sent to the fake backend and stored in
 * preferences once the page finishes. A password under six characters is refused with a toast
 * before any update request is logged. The quit popup signs out only through its confirm button.
 * The first two tests sign in first, so the fields start filled from the account.
 */
package duia.com.ssx.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Users;
import duia.com.ssx.activity.main.StudyActivityTest;
import duia.com.ssx.utils.PrefsUtils;
import duia.com.ssx.utils.UserUtils;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {

    /** The profile page, as the user centre's profile row opens it. */
    private static EditInfoActivity openFromUserCenter() {
        // The profile row starts the editor, and App.next() returns that started activity.
        UserCenterActivityTest.openUserCenter().findViewById(R.id.rl_editUserInfo).performClick();
        return (EditInfoActivity) App.next();
    }

    @Test
    public void newNickname_isSavedOnTheServerAndKept() {
        Backend backend = App.backend();
        StudyActivityTest.wifi();
        StudyActivityTest.login();
        EditInfoActivity edit = openFromUserCenter();
        // The fields are prefilled with the signed-in account's name and password before any edit.
        assertEquals("student", ((EditText) edit.findViewById(R.id.username)).getText().toString());
        assertEquals("secret1", ((EditText) edit.findViewById(R.id.passwd)).getText().toString());

        ((EditText) edit.findViewById(R.id.username)).setText("学霸");
        edit.findViewById(R.id.tv_bar_right).performClick();

        // Saving completes off the click, so the test waits for the page to finish; the preference
        // and server checks below would race without this wait.
        assertTrue(App.waitFor(edit::isFinishing, Duration.ofSeconds(10)));
        assertEquals("学霸", PrefsUtils.getString(App.app(), "User_username", ""));
        // Reading the account from the backend's user store proves the new name reached the
        // server, not only local preferences.
        JsonObject account = Users.of(backend).byId(1001);
        assertEquals("学霸", account.get("username").getAsString());
    }

    @Test
    public void shortPassword_isRefusedWithoutARequest() {
        Backend backend = App.backend();
        StudyActivityTest.wifi();
        StudyActivityTest.login();
        EditInfoActivity edit = openFromUserCenter();

        ((EditText) edit.findViewById(R.id.passwd)).setText("123");
        edit.findViewById(R.id.tv_bar_right).performClick();

        assertEquals("请输入6位以上密码", ShadowToast.getTextOfLatestToast());
        // The request log must hold no call ending in the update path, so the length check runs
        // before any network request.
        assertFalse(backend.log.stream().anyMatch(l -> l.endsWith("/usersApp/updateUserInfo")));
    }

    @Test
    public void quitPopup_signsOutOnlyWhenConfirmed() {
        App.backend();
        StudyActivityTest.login();
        EditInfoActivity edit = App.open(new Intent(App.app(), EditInfoActivity.class));

        edit.findViewById(R.id.quit_bt).performClick();
        // Cancel is pressed through the popup's content view, and the session must stay signed in.
        edit.quitPopup.getContentView().findViewById(R.id.pop_concel_tv).performClick();
        assertTrue(UserUtils.isLogin());

        edit.findViewById(R.id.quit_bt).performClick();
        edit.quitPopup.getContentView().findViewById(R.id.pop_confirm_tv).performClick();
        assertFalse(UserUtils.isLogin());
        // After confirming, the signed-out session reports user id "0" and the editor closes
        // itself.
        assertEquals("0", UserUtils.getUserId());
        assertTrue(edit.isFinishing());
    }
}
