/*
 * Drives SsxRouter.handleJump with each jump key from an ordinary screen and checks what is
 * started. For a key that opens a screen, that is a URI intent, a named activity, the main screen
 * at a tab, or nothing. The welfare key instead shows a dialog fragment on the current screen.
 * setUp picks sku 1 and opens SSXFollowWXActivity, which every jump uses as its context. The mock
 * history key is checked twice, as a visitor and as a logged-in user.
 */
package com.evdanix.ssx.app_ssx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.evdanix.duiba.luntan.forumhome.ForumHomeActivity;
import com.evdanix.ssx.SsxTesting;
import com.evdanix.ssx.app_ssx.ui.SSXFollowWXActivity;
import com.evdanix.ssx.app_ssx.ui.SSXMainNewActivity;
import com.evdanix.ssx.app_ssx.ui.dialog.NewRegisterBenefitsDialog;
import com.evdanix.ssx.lib_common.ssx.SsxCommonHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class SsxRouterTest {
    /**
     * The screen on top for every jump, opened afresh before each test.
     */
    private SSXFollowWXActivity top;

    @Before
    public void setUp() {
        SsxTesting.chooseSku(App.app(), 1);
        // any screen of the app on top (the start's lifecycle callbacks record it)
        top = App.open(new Intent(App.app(), SSXFollowWXActivity.class));
    }

    @Test
    public void eachJumpReachesItsScreenOrRoute() {
        SsxRouter.handleJump(top, "SSXTK");
        Intent qbank = shadowOf(App.app()).getNextStartedActivity();
        // The question bank jump starts an implicit intent: the action is the package name plus
        // "home", and the data is the qbank home URI.
        assertEquals(top.getPackageName() + "home", qbank.getAction());
        assertEquals("qbank://8888:8888/home", qbank.getDataString());

        SsxRouter.handleJump(top, "SSXCommunity");
        // The community screen is started from the activity, so it is read from the activity's
        // shadow and not the application's.
        assertEquals(ForumHomeActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());

        // the main screen is not on top: it is opened at the tab (the book list only after a home refresh)
        SsxRouter.handleJump(top, "SSSLivingList");
        SsxRouter.handleJump(top, "VideoList");
        // With isHomeRefresh false, the book list jump starts nothing, so only the living and
        // video jumps leave intents. The loop expects those at tabs 1 and 2.
        SsxCommonHelper.isHomeRefresh = false;
        SsxRouter.handleJump(top, "SSXBookList");
        for (int tab : new int[]{1, 2}) {
            Intent main = shadowOf(App.app()).getNextStartedActivity();
            assertEquals(SSXMainNewActivity.class.getName(), main.getComponent().getClassName());
            assertEquals(tab, main.getIntExtra("extra_select_index", -1));
        }

        SsxRouter.handleJump(top, "duia_mockhome");
        Intent mock = shadowOf(App.app()).getNextStartedActivity();
        assertEquals("com.evdanix.mock.view.DraleLorOrderActivity", mock.getComponent().getClassName());

        SsxRouter.handleJump(top, "SSXNewWelfare");
        // Idles 1100 ms before looking up the welfare dialog by its simple class name, which
        // allows for a delayed show of up to that long.
        App.idle(Duration.ofMillis(1100));
        assertNotNull(top.getSupportFragmentManager().findFragmentByTag(NewRegisterBenefitsDialog.class.getSimpleName()));

        SsxRouter.handleJump(top, "unknown");
        // An unknown key starts nothing at all.
        assertNull(shadowOf(App.app()).getNextStartedActivity());
    }

    @Test
    public void theMockHistoryAsksAVisitorToLogIn() {
        // As a visitor, the mock history key opens the login screen. It carries a "scheme" bundle
        // that names the scene and position of the request.
        SsxTesting.logout();
        SsxRouter.handleJump(top, "duia_mockhistory");
        Intent login = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Bundle scheme = login.getBundleExtra("scheme");
        assertEquals("modeltcont_index", scheme.getString("scene"));
        assertEquals("r_wrmkzc_modelregister", scheme.getString("position"));

        SsxTesting.login(1001, "student");
        SsxRouter.handleJump(top, "duia_mockhistory");
        Intent history = shadowOf(App.app()).getNextStartedActivity();
        assertEquals("com.evdanix.mock.view.DraleLorHistoryActivity", history.getComponent().getClassName());
        // Logging out again leaves the login helper empty for later tests.
        SsxTesting.logout();
    }
}
