/*
 * Tests the course category screen for subject 1 of sku 1 against the backend. It covers the
 * chapter and past-paper pages and how the homework page treats non-VIP and VIP users. It also
 * covers retry after a failing count request and after a failing lesson request, and a lesson
 * reply that arrives after the screen is destroyed. setUp signs user 1001 in. VIP tests replace
 * the session user through vipInTheLoginSession, and where the server must agree they also mark
 * the backend's user as VIP.
 */
package com.evdanix.qbank.question_bank.activity;

import static com.evdanix.qbank.question_bank.QbankTests.shows;
import static com.evdanix.qbank.question_bank.QbankTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.QbankTests;
import com.evdanix.qbank.question_bank.bean.Chapts;
import com.evdanix.qbank.question_bank.bean.Kemu_jtzy_ResInfo;
import com.evdanix.qbank.question_bank.db.DB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Users;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class CourseCategoryActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = App.backend();
        QbankTests.signIn();
    }

    /**
     * Opens subject 1 of sku 1 with the subject's name; the destroy test builds the same intent
     * without the name.
     */
    static CourseCategoryActivity open() {
        Intent intent = new Intent(App.app(), CourseCategoryActivity.class);
        intent.putExtra("kemu", 1);
        intent.putExtra("skuId", 1);
        intent.putExtra("kemu_name", "会计基础");
        return App.open(intent);
    }

    @Test
    public void chaptersAndPastPapers_comeFromTheServerAndAreKept() throws Exception {
        CourseCategoryActivity screen = open();

        assertTrue(until(() -> shows(screen, "第一章 总论") && shows(screen, "第二章 借贷记账法")));
        assertTrue(backend.log.stream().anyMatch(line -> line.endsWith("/tiku/getChapterList")));
        // Both chapters must also be kept in the local database, not only shown.
        assertEquals(2, DB.getDB(screen).findAll(Chapts.class).size());

        ((ViewPager) screen.findViewById(IdRes.viewPager)).setCurrentItem(1);
        // Page 1 of the pager is the past-paper list.
        assertTrue(until(() -> shows(screen, "2015年会计基础真题")));

        // a chapter opens its exercise paper
        ListView chapters = (ListView) screen.fragment_zj.getView().findViewById(IdRes.papers_list);
        // Row 1 is the first chapter below the header row, and tapping it must start the answer
        // screen on paper 201.
        chapters.performItemClick(chapters.getChildAt(1), 1, 0);
        Intent started = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(QBankAnswerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(201, started.getIntExtra("paper_id", 0));
    }

    @Test
    public void chapters_failedCountOffersRetry_andRetryShowsTheList() {
        // A one-element array lets the handler read a flag the test flips later.
        boolean[] down = {true};
        // While down, the count endpoint answers state 1. Once up, it returns 3 users and an 80.0
        // rate, shown as 80%.
        backend.on("/tiku/getSubjectCount", r -> down[0] ? "{\"state\":1,\"stateInfo\":\"busy\"}"
                : "{\"state\":0,\"resInfo\":{\"userNum\":\"3\",\"averageScoreRage\":\"80.0\",\"averageScore\":\"80.0\"}}");
        CourseCategoryActivity screen = open();
        android.view.View page = screen.fragment_zj.getView();
        // The wait needs at least three logged count requests, the page's no-net bar visible and
        // the screen's progress bar gone, all at once.
        assertTrue(until(() -> backend.log.stream().filter(line -> line.endsWith("/tiku/getSubjectCount")).count() >= 3
                && page.findViewById(IdRes.no_net_bar).getVisibility() == android.view.View.VISIBLE
                && screen.getPprogressBar().getVisibility() == android.view.View.GONE));

        down[0] = false;
        // button1 on the page retries. With the endpoint now up, the count line and the chapters
        // must show.
        page.findViewById(IdRes.button1).performClick();
        assertTrue(until(() -> shows(screen, "共3位学员做题，正确率80%") && shows(screen, "第一章 总论")));
    }

    @Test
    public void chapterListHeader_tapOpensNothing() {
        CourseCategoryActivity screen = open();
        assertTrue(until(() -> shows(screen, "第一章 总论")));

        ListView chapters = (ListView) screen.fragment_zj.getView().findViewById(IdRes.papers_list);
        // Row 0 is the list's header, so tapping it must start no activity.
        chapters.performItemClick(chapters.getChildAt(0), 0, 0);
        assertNull(shadowOf(App.app()).getNextStartedActivity());
    }

    @Test
    public void homework_nonVipUserIsToldAndGetsNoLessons() throws Exception {
        // Page 2 is homework. A non-VIP user sees the notice, the lesson request still reaches the
        // backend, and the lesson table stays empty.
        CourseCategoryActivity screen = open();
        ((ViewPager) screen.findViewById(IdRes.viewPager)).setCurrentItem(2);

        assertTrue(until(() -> shows(screen, "亲，您还不是VIP")));
        // the server refuses the lessons to a non-VIP user, so none are kept
        assertTrue(until(() -> backend.log.stream().anyMatch(line -> line.endsWith("/tiku/getLessonList"))
                && screen.getPprogressBar().getVisibility() == android.view.View.GONE));
        assertTrue(DB.getDB(screen).findAll(Kemu_jtzy_ResInfo.class).isEmpty());
    }

    @Test
    public void homework_vipUserGetsTheLessons() {
        // only test code makes a user VIP: on the server and in the login session
        Users.of(backend).byId(1001).addProperty("vip", true);
        // The backend's user alone is not enough; the session user must also be VIP.
        vipInTheLoginSession();

        CourseCategoryActivity screen = open();
        ((ViewPager) screen.findViewById(IdRes.viewPager)).setCurrentItem(2);

        // the page asks for the lessons itself, and the screen reloads them from the database once its four lists are
        // in; the list shows the one that lands last: the lesson's title from the server, or its number (the
        // database keeps no title)
        assertTrue(until(() -> screen.getPprogressBar().getVisibility() == android.view.View.GONE
                && shows(screen, "VIP学员特权专享，同步直播课程") && (shows(screen, "第1课") || shows(screen, "第一课 会计要素"))));
    }

    @Test
    public void homework_userLeavesBeforeTheLessonsArrive() {
        // The latch holds the lesson reply until the screen has been destroyed, so the reply
        // reaches a page that is gone.
        java.util.concurrent.CountDownLatch reply = new java.util.concurrent.CountDownLatch(1);
        backend.on("/tiku/getLessonList", r -> {
            reply.await();
            return "{\"state\":0,\"resInfo\":[{\"id\":1}]}";
        });
        vipInTheLoginSession();
        // The screen is built through a controller so that its lifecycle can be driven to destroy
        // before the reply is released.
        org.robolectric.android.controller.ActivityController<CourseCategoryActivity> controller = org.robolectric.Robolectric
                .buildActivity(CourseCategoryActivity.class, new Intent(App.app(), CourseCategoryActivity.class).putExtra("kemu", 1)
                        .putExtra("skuId", 1)).setup();
        CourseCategoryActivity screen = controller.get();

        // Destroy must come before countDown, or the reply would reach a live page.
        controller.pause().stop().destroy();
        reply.countDown();
        // the lessons are kept and the page, gone, takes the reply without failing
        assertTrue(until(() -> screen.fragment_jt.getKeMu_jt_papers_fromDB(1, 1001) != null
                && !screen.fragment_jt.getKeMu_jt_papers_fromDB(1, 1001).isEmpty()));
    }

    @Test
    public void homework_failedLessonRequestOffersRetry_andRetryShowsTheListWithoutSpinner() {
        // a VIP in the login session whom the server does not (yet) take as VIP: the lesson request fails
        vipInTheLoginSession();
        CourseCategoryActivity screen = open();
        ((ViewPager) screen.findViewById(IdRes.viewPager)).setCurrentItem(2);
        // The homework fragment's view holds the no-data view and the retry button used below.
        android.view.View page = screen.fragment_jt.getView();

        // the screen's own request and the page's two (when it opens, and once the screen's four lists are in)
        assertTrue(until(() -> backend.log.stream().filter(line -> line.endsWith("/tiku/getLessonList")).count() == 3
                && screen.getPprogressBar().getVisibility() == android.view.View.GONE
                && page.findViewById(IdRes.nodata).getVisibility() == android.view.View.VISIBLE && shows(screen, "重新加载")));

        // The server now takes 1001 as VIP, so retrying through button1 must load the lessons and
        // leave no spinner.
        Users.of(backend).byId(1001).addProperty("vip", true);
        page.findViewById(IdRes.button1).performClick();
        assertTrue(until(() -> shows(screen, "VIP学员特权专享，同步直播课程")
                && screen.getPprogressBar().getVisibility() == android.view.View.GONE));
    }

    /** User 1001, VIP of class 1 in the login session (the server's VIP is set apart). */
    private static void vipInTheLoginSession() {
        // Replaces the user signIn set with a new 1001 whose VIP entity lists class 1; the
        // username set by signIn is not carried over.
        duia.duiaapp.login.core.model.UserInfoEntity user = new duia.duiaapp.login.core.model.UserInfoEntity();
        user.id = 1001;
        user.setUserVipEntity(new com.google.gson.Gson().fromJson("{\"classIds\":[1]}",
                duia.duiaapp.login.core.model.UserVipEntity.class));
        duia.duiaapp.login.core.helper.LoginUserInfoHelper.getInstance().setUserInfo(user);
    }
}
