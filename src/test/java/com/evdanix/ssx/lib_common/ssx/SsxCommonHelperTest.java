/*
 * Checks the common login helper for sku 1. Starting login must open the login page with the sku
 * and a task in its "scheme" bundle. A login must make the user and sku data ready, and logging
 * out must post one login event of type 2 and clear the session. Other tests check that the sku
 * counts as VIP only once the user's VIP data lists it, and that the two web pages go through
 * their ARouter paths.
 */
package com.evdanix.ssx.lib_common.ssx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.ssx.SsxTesting;
import com.evdanix.ssx.lib_common.utils.BigMainBeanManager;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import message.LoginEvent;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class SsxCommonHelperTest {
    /**
     * Types of the login events received while this test object is subscribed.
     */
    private final List<Integer> loginEvents = new ArrayList<>();

    /**
     * EventBus calls this for each LoginEvent it posts while the test is registered.
     */
    @Subscribe
    public void onLogin(LoginEvent event) {
        loginEvents.add(event.getType());
    }

    @Before
    public void setUp() {
        // Sku 1 is chosen before each test, because the login, VIP and sku-name checks all refer
        // to it.
        SsxTesting.chooseSku(App.app(), 1);
    }

    @Test
    public void loginStartsTheLoginPageForTheSkuAndLogoutClearsTheSession() {
        SsxCommonHelper.startLoginWithSku(App.app(), 1, "home_page", "r_syzcwz_homeregister");
        Intent login = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login page gets the sku and the task "finish" inside a bundle stored under the key
        // "scheme".
        assertEquals(1, login.getBundleExtra("scheme").getInt("sku"));
        assertEquals("finish", login.getBundleExtra("scheme").getString("task"));

        SsxTesting.login(1001, "student");
        // Called after the session is set up, it fills the user id and the current sku's name that
        // the next three lines check.
        SsxCommonHelper.onLoginSuccess(App.app());
        assertTrue(SsxCommonHelper.isUserLoggedInAndReady());
        assertEquals(1001, UserHelper.INSTANCE.getUSERID());
        assertEquals("会计从业资格", BigMainBeanManager.getInstance().getSkuName(App.app()));

        // The test subscribes only around the logout, and it unsubscribes in finally, so only
        // events from that call are counted and the instance is never left registered.
        EventBus.getDefault().register(this);
        try {
            SsxCommonHelper.logoutAndClear(App.app());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Logout must post exactly one event, of type 2.
        assertEquals(List.of(2), loginEvents);
        assertFalse(SsxCommonHelper.isUserLoggedInAndReady());
        assertFalse(LoginUserInfoHelper.getInstance().isLoggedIn());
        assertEquals(0, UserHelper.INSTANCE.getUSERID());
    }

    @Test
    public void theSkuIsVipOnlyForAUserWhoBoughtIt() {
        SsxTesting.login(1001, "student");
        assertFalse(SsxCommonHelper.isCurrentSkuVip(App.app()));
        // A VIP entry for sku 1 with state 1 turns the same check to true.
        LoginUserInfoHelper.getInstance().getUserInfo()
                .setUserVipEntity(new Gson().fromJson("{\"skuIds\":[{\"skuId\":1,\"state\":1}]}", UserVipEntity.class));
        assertTrue(SsxCommonHelper.isCurrentSkuVip(App.app()));
        SsxTesting.logout();
    }

    @Test
    public void theWebPagesGoThroughTheirRoutes() {
        // The returned list fills with each route path as it is requested, in order.
        List<String> routes = SsxTesting.routeRequests();
        SsxCommonHelper.openLicenseAgreement();
        SsxCommonHelper.openConsultation(App.app(), "home_page", "c_consult");
        assertEquals(List.of("/ssx/web/WebViewActivity", "/ssx/web/WebMessageShowActivity"), routes);
    }
}
