/*
 * Tests the answering screen for paper 201, whose three titles are a single choice, a multiple
 * choice and a true/false, in that order. open and pick reach into the activity's titlesList,
 * frags map and answerVp pager, so a test can click options on whichever page is current. handIn
 * goes through the answer card popup and then its confirm popup. The tests check grading, the
 * stored sheet and wrong-book rows, syncing of a collected title, the report intent, and that a
 * recreated activity still moves to the next page.
 */
package com.evdanix.qbank.question_bank.activity;

import static com.evdanix.qbank.question_bank.QbankTests.shows;
import static com.evdanix.qbank.question_bank.QbankTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.QbankTests;
import com.evdanix.qbank.question_bank.bean.UserPaper;
import com.evdanix.qbank.question_bank.bean.UserTitleCollect;
import com.evdanix.qbank.question_bank.bean.UserTitleWrong;
import com.evdanix.qbank.question_bank.db.DB;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class QBankAnswerActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = App.backend();
        QbankTests.signIn();
    }

    static QBankAnswerActivity open(int paperId) {
        Intent intent = new Intent(App.app(), QBankAnswerActivity.class);
        intent.putExtra("paper_id", paperId);
        QBankAnswerActivity screen = App.open(intent);
        // Waits until all three titles are loaded and the first page's fragment exists, because
        // pick looks fragments up by title id.
        assertTrue(until(() -> screen.titlesList.size() == 3 && screen.frags.containsKey(screen.titlesList.get(0).getId())));
        return screen;
    }

    /** Picks the options of the page on screen (0 = A). */
    static void pick(QBankAnswerActivity screen, int... options) {
        // The pager's current index selects the title, and that title's id is the key into the
        // fragment map.
        int title = screen.titlesList.get(screen.answerVp.getCurrentItem()).getId();
        ListView list = (ListView) screen.frags.get(title).getView().findViewById(IdRes.answer_fg_options_lv);
        for (int option : options) {
            // The option index is passed as both position and row id.
            list.performItemClick(null, option, option);
        }
        // A short idle lets a single choice move the pager on before the caller checks the current
        // item.
        App.idle(java.time.Duration.ofMillis(100));
    }

    /** Next on the last title opens the answer card; its hand-in button and the popup's confirm hand the sheet in. */
    static void handIn(QBankAnswerActivity screen) {
        // On the last title, next opens the answer card popup instead of paging.
        screen.findViewById(IdRes.qbank_answer_next_layout).performClick();
        PopupWindow card = shadowOf(App.app()).getLatestPopupWindow();
        assertTrue(card.isShowing());
        card.getContentView().findViewById(IdRes.qbank_answer_card_submit_iv).performClick();
        PopupWindow confirm = shadowOf(App.app()).getLatestPopupWindow();
        assertTrue(confirm.isShowing());
        confirm.getContentView().findViewById(IdRes.pop_confirm_tv).performClick();
    }

    @Test
    public void allRightPaper_isGradedHandedInAndReported() throws Exception {
        QBankAnswerActivity screen = open(201);
        assertTrue(shows(screen, "第一章 总论 章节练习"));

        // collect the first title: kept here, then on the server
        screen.findViewById(IdRes.qbank_answer_callect_layout).performClick();
        assertTrue(until(() -> {
            try {
                List<UserTitleCollect> collects = DB.getDB(screen).findAll(UserTitleCollect.class);
                return collects.size() == 1 && collects.get(0).getId() > 0;
            } catch (Exception e) {
                return false;
            }
        }));

        pick(screen, 0);                       // single: A, and on to the next title
        assertEquals(1, screen.answerVp.getCurrentItem());
        pick(screen, 0, 1, 2);                 // multiple: A B C
        // The multiple choice does not move on by itself, so next is pressed by hand.
        screen.findViewById(IdRes.qbank_answer_next_layout).performClick();
        pick(screen, 1);                       // judge: 错误
        handIn(screen);

        assertTrue(until(screen::isFinishing));
        Intent report = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(AnswerReportActivity.class.getName(), report.getComponent().getClassName());
        // Every title answered right sets IS_ALL_RIGHT. The score of 5.0 here and 3.0 in the test
        // below, where only the single choice is wrong, put that title at 2 points.
        assertTrue(report.getBooleanExtra("IS_ALL_RIGHT", false));
        List<UserPaper> sheets = DB.getDB(screen).findAll(UserPaper.class);
        assertEquals(1, sheets.size());
        assertTrue("the server's id replaced the local one", sheets.get(0).getId() > 0);
        assertEquals(5.0, sheets.get(0).getGetScore(), 0.001);
        // Status 3 is the value a handed-in sheet is stored with.
        assertEquals(3, (int) sheets.get(0).getStatus());
        assertTrue(DB.getDB(screen).findAll(UserTitleWrong.class).isEmpty());

        // Opens the report from the same intent to check that it shows the full correct rate.
        AnswerReportActivity reportScreen = App.open(report);
        assertTrue(until(() -> shows(reportScreen, "100%") && shows(reportScreen, "答对")));
    }

    @Test
    public void recreatedScreen_restoredPageKeepsItsTitleAndGoesOn() {
        org.robolectric.android.controller.ActivityController<QBankAnswerActivity> controller = org.robolectric.Robolectric
                .buildActivity(QBankAnswerActivity.class, new Intent(App.app(), QBankAnswerActivity.class).putExtra("paper_id", 201))
                .setup();
        QBankAnswerActivity before = controller.get();
        assertTrue(until(() -> before.titlesList.size() == 3 && before.frags.containsKey(before.titlesList.get(0).getId())));

        // rotation: the system restores the pages itself
        QBankAnswerActivity screen = controller.recreate().get();
        assertTrue(until(() -> screen.titlesList.size() == 3 && screen.frags.containsKey(screen.titlesList.get(0).getId())));
        pick(screen, 0);                       // single: A, and on to the next title
        assertEquals(1, screen.answerVp.getCurrentItem());
    }

    @Test
    public void wrongAnswer_entersTheWrongBook() throws Exception {
        QBankAnswerActivity screen = open(201);

        pick(screen, 1);                       // single: B, wrong
        pick(screen, 0, 1, 2);
        screen.findViewById(IdRes.qbank_answer_next_layout).performClick();
        pick(screen, 1);
        handIn(screen);

        assertTrue(until(screen::isFinishing));
        Intent report = shadowOf(App.app()).getNextStartedActivity();
        assertFalse(report.getBooleanExtra("IS_ALL_RIGHT", true));
        List<UserTitleWrong> wrongs = DB.getDB(screen).findAll(UserTitleWrong.class);
        assertEquals(1, wrongs.size());
        assertEquals(2001, (int) wrongs.get(0).getTitleId());
        assertEquals("B", wrongs.get(0).getAnswer());
        // Unlike the collected title above, the wrong row keeps its negative id after hand-in, so
        // it is not sent at this point.
        assertTrue("not synced yet", wrongs.get(0).getId() < 0);
        // 5.0 minus the 2 points of the wrong single choice gives 3.0.
        assertEquals(3.0, DB.getDB(screen).findAll(UserPaper.class).get(0).getGetScore(), 0.001);
    }
}
