/*
 * Robolectric tests of the contest-history screen, run against the backend from App.backend with
 * subject 1001 chosen and user 1001 logged in. Tests reach the history through MockHelper jumps or
 * the contest page's button. startedHistory builds the activity from the intent the app queued,
 * rows waits for the list to hold an expected count and lays it out, and row and state find a row
 * by its exam name and read its state label. Sign-ups and hand-ins are seeded through
 * DraleLorOrderActivityTest's static helpers, which write to the same backend.
 */
package com.evdanix.mock.view;

import static com.evdanix.qbankbase.QbankTesting.click;
import static com.evdanix.qbankbase.QbankTesting.clickDialogButton;
import static com.evdanix.qbankbase.QbankTesting.waitForContaining;
import static com.evdanix.qbankbase.QbankTesting.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdanix.module_frame.mock.MockHelper;
import com.evdanix.qbankbase.QbankTesting;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity;
import com.evdanix_mock.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testsupport.App;
import userinfo.UserIdUtils;

/** The user's contest history, from the contest page's 历史模考 button; a contest paper taken from it and its report. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DraleLorHistoryActivityTest {

    @Before
    public void setUp() {
        App.backend();
        QbankTesting.chooseSubject(1001, "会计基础");
        QbankTesting.login(1001);
    }

    @After
    public void tearDown() {
        // Undoes the login from setUp so the next test starts from its own setUp.
        QbankTesting.logout();
    }

    /** The screen the app started last, created as the system would. */
    private static ActivityController<DraleLorHistoryActivity> startedHistory() {
        // getNextStartedActivity consumes the intent from Robolectric's queue of started
        // activities, so each started screen can be taken only once.
        Intent next = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(DraleLorHistoryActivity.class.getName(), next.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and visible, as the system
        // would.
        return Robolectric.buildActivity(DraleLorHistoryActivity.class, next).setup();
    }

    private static RecyclerView rows(Activity history, int count) {
        RecyclerView rows = history.findViewById(R.id.lv_mock_exam);
        // The list fills asynchronously, so this polls for up to 10 s. The count must match
        // exactly; a list with more or fewer rows makes assertTrue fail once the time is up.
        assertTrue(App.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count, Duration.ofSeconds(10)));
        // Measuring with 0, 0 (unspecified) and laying out 6000 px high gives room for every row,
        // so RecyclerView binds all of them as children and getChildAt can reach each one.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 6000);
        return rows;
    }

    private static View row(RecyclerView rows, String name) {
        // Laying out again before searching picks up rows rebound after the data changed, as in
        // the polling after the resume below.
        rows.layout(0, 0, 480, 6000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_exam_name)).getText())) return row;
        }
        // Returns null when no child shows the name, so callers that read state from the result
        // throw instead of matching.
        return null;
    }

    private static String state(View row) {
        return ((TextView) row.findViewById(R.id.tv_exam_state)).getText().toString();
    }

    @Test
    public void theHistoryButtonListsTheUsersContests() throws Exception {
        // Four exams are signed up for and one paper is handed in, so the list below expects
        // exactly four rows and one of them offering 查看报告.
        for (int exam : new int[] {72, 73, 74, 81}) DraleLorOrderActivityTest.signUp(exam);
        DraleLorOrderActivityTest.handIn("9073");
        MockHelper.getInstance().jumpToDraleLorOrder(App.app(), 0, 1);
        ActivityController<DraleLorOrderActivity> order = Robolectric.buildActivity(DraleLorOrderActivity.class,
                shadowOf(App.app()).getNextStartedActivity()).setup();
        order.get().findViewById(R.id.btn_mock_history).performClick();
        DraleLorHistoryActivity history = startedHistory().get();
        // the contest page leaves the event bus as it closes
        order.pause().stop().destroy();

        // the exams signed up for, of both contests of the sku (not the one not signed up for); the one handed in has its report
        RecyclerView rows = rows(history, 4);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_exam_name)).getText().toString());
        }
        // The order of the names is asserted as well, not just which names appear.
        assertEquals(List.of("第二场 经济法基础", "第三场 初级会计实务", "第四场 经济法基础", "冬季场 初级会计实务"), names);
        assertEquals("查看报告", state(row(rows, "第三场 初级会计实务")));
        assertEquals("立即考试", state(row(rows, "冬季场 初级会计实务")));
        assertEquals(View.GONE, history.findViewById(R.id.rl_empty).getVisibility());
    }

    @Test
    public void anEmptyHistoryShowsItsEmptyStateAndTheWayToTheContests() {
        // Switching to sku 2 before the jump gives a history with no contests. The empty view is
        // polled for because the list loads asynchronously.
        UserIdUtils.setSku(App.app(), 2);
        MockHelper.getInstance().jumpToDraleLorHistory(App.app(), 0, 2);
        DraleLorHistoryActivity history = startedHistory().get();
        View empty = history.findViewById(R.id.rl_empty);
        assertTrue(App.waitFor(() -> empty.getVisibility() == View.VISIBLE, Duration.ofSeconds(10)));
        assertTrue(App.texts(history).contains("还没有参加过模考"));

        // tv_more is expected to start the contest page and finish the history.
        history.findViewById(R.id.tv_more).performClick();
        assertEquals(DraleLorOrderActivity.class.getName(), shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(history.isFinishing());
    }

    @Test
    public void aContestPaperIsTakenHandedInAndItsReportSeen() {
        DraleLorOrderActivityTest.signUp(81);
        MockHelper.getInstance().jumpToDraleLorHistory(App.app(), 0, 1);
        ActivityController<DraleLorHistoryActivity> controller = startedHistory();
        RecyclerView rows = rows(controller.get(), 1);

        // the paper opens on the question bank's answer screen, as an exam
        row(rows, "冬季场 初级会计实务").findViewById(R.id.ll_exam_state).performClick();
        // Storage permission is granted before the started answer screen is taken from App.next.
        QbankTesting.grantStorage();
        QbankAnswerActivity answer = (QbankAnswerActivity) App.next();
        ViewPager pager = answer.findViewById(com.evdanix.qbankbase.R.id.qbank_answer_vp_title);
        // The paper is expected to hold two questions. The first is answered on page 0, then the
        // pager moves to page 1 and idles 200 ms so that page's views exist before waitForText
        // looks for option B.
        assertTrue(App.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2, Duration.ofSeconds(10)));
        click(waitForText(answer, "A. 应收账款"));
        pager.setCurrentItem(1);
        App.idle(Duration.ofMillis(200));
        click(waitForText(answer, "B. 错"));
        answer.findViewById(com.evdanix.qbankbase.R.id.qbank_title_iv_jiaojuan).performClick();
        // Confirming the hand-in dialog's 交卷 button should lead to the report, which shows the
        // full score 3/3 for these two answers.
        clickDialogButton("交卷");
        Activity report = QbankTesting.waitForNext();
        assertTrue(report instanceof QbankAnswerReportActivity);
        assertNotNull(waitForContaining(report, "得分 3/3"));

        // back in the history the paper is handed in, and its report opens from there
        controller.pause().resume();
        assertTrue(App.waitFor(() -> "查看报告".equals(state(row(rows, "冬季场 初级会计实务"))), Duration.ofSeconds(10)));
        // Once the paper is handed in, the same state button is expected to open the report rather
        // than the answer screen.
        row(rows, "冬季场 初级会计实务").findViewById(R.id.ll_exam_state).performClick();
        Activity again = App.next();
        assertTrue(again instanceof QbankAnswerReportActivity);
        assertNotNull(waitForContaining(again, "得分 3/3"));
    }
}
