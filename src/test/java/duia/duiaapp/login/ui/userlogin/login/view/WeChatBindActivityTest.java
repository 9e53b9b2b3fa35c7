/*
 * Covers the report screen shown when a WeChat account is already bound to another user. The user
 * is signed in as 1001 while the backend binds union-1 to 1002; the screen shows both accounts and
 * lets the user move the binding. open builds the intent with the WeChat open and union ids, the
 * nickname, the other account's data bean and an origin. The origin picks the backend route:
 * /wechat/bind/change with a null origin, /wechat/changeCashBind from the integral shop. Without
 * the ids the screen finishes at once.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Backend;
import backend.LoginRoutes;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.model.WeChatBindResultDataBean;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class WeChatBindActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = App.backend();
        LoginTestSupport.fresh();
        LoginTestSupport.signIn("13800000001", "secret1");
        // Binds union-1 to user 1002, so the signed-in user 1001 sees it as taken.
        LoginRoutes.state(backend).wechatBinds.put("union-1", 1002);
    }

    private WeChatBindActivity open(String origin) {
        Intent intent = new Intent(App.app(), WeChatBindActivity.class);
        intent.putExtra(WeChatBindActivity.KEY_OPEN_ID, "open-1");
        intent.putExtra(WeChatBindActivity.KEY_UNION_ID, "union-1");
        intent.putExtra(WeChatBindActivity.KEY_WECHAT_NICK_NAME, "小明");
        // The other account as the report shows it: nickname and phone.
        intent.putExtra(WeChatBindActivity.KEY_DATA_BEAN, new WeChatBindResultDataBean("学员二号", "13800000002"));
        intent.putExtra(WeChatBindActivity.KEY_ORIGIN, origin);
        return App.open(intent);
    }

    private static String text(WeChatBindActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theReportShowsTheOtherAccountAndARebindMovesTheWeChat() {
        WeChatBindActivity a = open(null);
        assertEquals(a.getString(R.string.me_wechat_bind_report_bind_fail_title), text(a, R.id.login_title_wechat_bind_report));
        // The bound account's phone is shown masked; the signed-in account's phone is shown in
        // full.
        assertEquals("138****0002", text(a, R.id.login_tv_current_bind_login_account));
        assertEquals("13800000001", text(a, R.id.login_tv_current_login_login_account));

        a.findViewById(R.id.login_tv_bind_report_change_bind).performClick();
        assertTrue(App.waitFor(() -> a.getString(R.string.me_wechat_bind_report_change_bind_success_title)
                .equals(text(a, R.id.login_title_wechat_bind_report)), Duration.ofSeconds(10)));
        // After the rebind the backend binds union-1 to 1001, and the panel for the old binding is
        // hidden.
        assertEquals(1001, (int) LoginRoutes.state(backend).wechatBinds.get("union-1"));
        assertTrue(backend.log.toString().contains("/wechat/bind/change"));
        assertFalse(a.findViewById(R.id.login_cl_current_bind).isShown());
    }

    @Test
    public void fromTheIntegralShopTheRebindGoesThroughTheCashBind() {
        WeChatBindActivity a = open("integral");
        a.findViewById(R.id.login_tv_bind_report_change_bind).performClick();
        // Polls the backend until union-1 points to user 1001.
        assertTrue(App.waitFor(() -> LoginRoutes.state(backend).wechatBinds.get("union-1") == 1001, Duration.ofSeconds(10)));
        assertTrue(backend.log.toString().contains("/wechat/changeCashBind"));
    }

    @Test
    public void withoutTheWeChatIdsTheReportCloses() {
        // An intent with no extras at all.
        WeChatBindActivity a = App.open(new Intent(App.app(), WeChatBindActivity.class));
        assertTrue(a.isFinishing());
    }
}
