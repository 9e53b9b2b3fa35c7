/*
 * Stores a user through PublicLoginInitDataUtils.insertAuthorityMsg and reads it back in two ways.
 * The first is the content provider at its directory URI, queried by user id and then by row id.
 * The second is LoginUserInfoHelper after a reset, including the VIP SKU list passed in as JSON.
 */
package duia.duiaapp.login.ui.userlogin.login.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.loginsetting.PublicLoginInitDataUtils;
import gi.LoginProviderConfig;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class LoginContentProviderTest {

    @Before
    public void setUp() {
        LoginTestSupport.fresh();
    }

    @Test
    public void theStoredUserIsInsertedAndReadThroughTheProvider() {
        UserInfoEntity user = new UserInfoEntity();
        user.id = 77;
        user.mobile = "13700000007";
        user.username = "七号";
        user.loginToken = "t77";
        PublicLoginInitDataUtils.insertAuthorityMsg(App.app(), user, "{\"vipSkuIds\":[3]}");

        ContentResolver resolver = App.app().getContentResolver();
        Uri all = LoginProviderConfig.LoginContentUris.CONTENT_URI;
        // The directory URI reports the dir MIME type.
        assertEquals("vnd.android.cursor.dir/vnd.loginProvider.usersLogin", resolver.getType(all));
        // The projection order fixes the column indexes: 0 is _id and 2 is mobile.
        try (Cursor c = resolver.query(all, new String[]{"_id", "userId", "mobile"}, "userId=?", new String[]{"77"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("13700000007", c.getString(2));
            // Appending the row's _id to the directory URI addresses that single row.
            try (Cursor one = resolver.query(Uri.withAppendedPath(all, String.valueOf(c.getLong(0))), null, null, null, null)) {
                assertEquals(1, one.getCount());
            }
        }

        // After the reset the helper returns the stored values for user 77, including SKU 3 from
        // the JSON.
        LoginUserInfoHelper.getInstance().reset();
        assertEquals(77, LoginUserInfoHelper.getInstance().getUserId());
        assertEquals("七号", LoginUserInfoHelper.getInstance().getUsername2());
        assertTrue(LoginUserInfoHelper.getInstance().hasVipSku(3));
    }
}
