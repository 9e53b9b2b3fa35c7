/*
 * Opens the question bank's home the way the app links to it and checks what it shows and where
 * its taps lead. Each test runs against the test backend with sku 1 and subject 1001 chosen before
 * it and the user signed out after it. Tests poll with App.waitFor because the day count, the user
 * sync and the subject list arrive after the screen opens. Whether the date setting and the
 * question count start another screen depends on sign-in and on the user's VIP skus. With subject
 * 0, the home closes and hands over to the subject choice.
 */
package com.evdanix.qbankbase.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.QbankTesting;
import com.evdanix.qbankbase.config.QbankSubjectConfig;
import com.evdanix.qbankbase.ui.qbanklist.QbankTestRecordActivity;
import com.evdanix.qbankbase.utils.QbankFilterProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;
import backend.QbankBaseRoutes;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class QBankHomeActivityTest {
    /**
     * Kept from setUp so that QbankBaseRoutes.synced can read what the home sent for a user.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = App.backend();
        QbankTesting.chooseSubject(1001, "会计基础");
    }

    @After
    public void tearDown() {
        QbankTesting.logout();
    }

    /** The home opens as the app's home page links it (qbank://8888:8888/home). */
    private QBankHomeActivity openHome() {
        // The intent is built from the package name plus "home" and the qbank URI, then resolved
        // through the package manager. If no activity answers the link, info is null and the test
        // fails at info.activityInfo.
        Intent intent = new Intent(App.app().getPackageName() + "home", Uri.parse("qbank://8888:8888/home"));
        intent.setComponent(null);
        android.content.pm.ResolveInfo info = App.app().getPackageManager().resolveActivity(intent, 0);
        // Setting the resolved class name makes App.open start exactly the activity that answered
        // the link.
        intent.setClassName(App.app(), info.activityInfo.name);
        return App.open(intent);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheSubjectTheDaysToTheExamAndSyncsTheUser() {
        QbankTesting.login(2001);
        QBankHomeActivity home = openHome();
        // Waiting for 120 in the day count shows that the home's data has loaded.
        assertTrue(App.waitFor(() -> "120".equals(text(home, R.id.qbank_home_page_day_num_tv)), Duration.ofSeconds(10)));
        assertEquals("会计基础", text(home, R.id.bar_title));
        assertEquals("距离考试", text(home, R.id.qbank_home_page_set_day_tv));
        // The question count reads -- for this user while the day count is already set.
        assertEquals("--", text(home, R.id.qbank_home_page_question_num_tv));
        assertTrue(App.waitFor(() -> QbankBaseRoutes.synced(backend, 2001) != null, Duration.ofSeconds(10)));
        // The synced record's field b must hold the subject code that was chosen, 1001.
        assertEquals(1001, QbankBaseRoutes.synced(backend, 2001).get("b").getAsInt());

        // the subject popup under the title lists the subjects the home asked for at its start, and switches the subject
        assertTrue(App.waitFor(() -> QbankFilterProvider.getSubjects(home) != null, Duration.ofSeconds(10)));
        home.findViewById(R.id.bar_title).performClick();
        PopupWindow popup = shadowOf(App.app()).getLatestPopupWindow();
        // Tapping 财经法规 in the popup switches the subject, and the one-second idle lets the home
        // redraw.
        QbankTesting.withText(popup.getContentView(), "财经法规").performClick();
        App.idle(Duration.ofSeconds(1));
        assertEquals(1002, QbankSubjectConfig.getInstance().getSubjectCode());
        assertEquals("财经法规", text(home, R.id.bar_title));
        // After the switch the day count reads --, which shows that the home reloaded its numbers
        // for subject 1002.
        assertTrue(App.waitFor(() -> "--".equals(text(home, R.id.qbank_home_page_day_num_tv)), Duration.ofSeconds(10)));
    }

    @Test
    public void aSignedOutUserCannotSetTheExamDate() {
        QBankHomeActivity home = openHome();
        assertTrue(App.waitFor(() -> "120".equals(text(home, R.id.qbank_home_page_day_num_tv)), Duration.ofSeconds(10)));
        home.findViewById(R.id.qbank_home_page_set_day_ll).performClick();
        // A signed-out tap starts no screen and only shows a toast asking for sign-in.
        assertNull(shadowOf(App.app()).getNextStartedActivity());
        assertEquals("登录后才能使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theExamDateAndTargetScoreScreensShowTheServersChoices() {
        QbankTesting.login(2001);
        QBankHomeActivity home = openHome();
        assertTrue(App.waitFor(() -> "120".equals(text(home, R.id.qbank_home_page_day_num_tv)), Duration.ofSeconds(10)));
        home.findViewById(R.id.qbank_home_page_set_day_ll).performClick();
        Activity date = App.next();
        assertTrue(date instanceof QBankHomeTargetDateActivity);
        // The date screen shows the same 120 that the home showed.
        assertTrue(App.waitFor(() -> "120".equals(text(date, R.id.qbank_home_target_date_num_tv)), Duration.ofSeconds(10)));
        assertEquals("天", text(date, R.id.qbank_home_target_date_tag_tv));
        assertNotNull(QbankTesting.withText(date, "暂无考试计划"));

        home.findViewById(R.id.qbank_home_page_set_target_score_ll).performClick();
        Activity score = App.next();
        // The target-score screen is expected to show 70 and to offer a 100分 choice.
        assertTrue(App.waitFor(() -> "70".equals(text(score, R.id.qbank_home_target_score_num_tv)), Duration.ofSeconds(10)));
        assertNotNull(QbankTesting.withText(score, "100分"));
    }

    @Test
    public void theQuestionCountOpensTheRecordsOnlyForAVipUser() {
        QbankTesting.login(2001);
        QBankHomeActivity home = openHome();
        assertTrue(App.waitFor(() -> "--".equals(text(home, R.id.qbank_home_page_question_num_tv)), Duration.ofSeconds(10)));
        home.findViewById(R.id.qbank_home_page_question_num_ll).performClick();
        // A signed-in user without VIP gets no new screen from tapping the count.
        assertNull(shadowOf(App.app()).getNextStartedActivity());

        UserInfoEntity user = LoginUserInfoHelper.getInstance().getUserInfo();
        // A VIP entity whose skuIds include 1, the sku chosen in setUp, lets the same tap open the
        // records.
        user.setUserVipEntity(new com.google.gson.Gson().fromJson("{\"skuIds\":[{\"skuId\":1}]}", UserVipEntity.class));
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        home.findViewById(R.id.qbank_home_page_question_num_ll).performClick();
        assertEquals(QbankTestRecordActivity.class.getName(), shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutASubjectTheHomeAsksForOne() {
        // Subject code 0 with an empty name leaves no subject chosen.
        QbankTesting.chooseSubject(0, "");
        QBankHomeActivity home = openHome();
        assertTrue(home.isFinishing());
        Activity select = App.next();
        assertTrue(select instanceof QBankHomeSelectSubjectActivity);
        assertTrue(App.waitFor(() -> QbankTesting.withText(select, "财经法规") != null, Duration.ofSeconds(10)));
        QbankTesting.withText(select, "财经法规").performClick();
        // Picking a subject writes both its code and name to QbankSubjectConfig. The select screen
        // then finishes and starts the home again.
        assertEquals(1002, QbankSubjectConfig.getInstance().getSubjectCode());
        assertEquals("财经法规", QbankSubjectConfig.getInstance().getSubjectName());
        assertTrue(select.isFinishing());
        assertTrue(App.next() instanceof QBankHomeActivity);
    }
}
