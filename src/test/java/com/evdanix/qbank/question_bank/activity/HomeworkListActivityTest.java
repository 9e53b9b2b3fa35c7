/*
 * Robolectric tests of the homework list screen. Each test starts the backend helper, signs in and
 * opens the screen with an id and a title in the intent, then uses until to wait for text or a
 * toast. The first test checks that clicking a list row starts the answer screen with that row's
 * paper id. The second checks that, after the list fails to load, the activity still shows its
 * title once it has gone from pause back to resume.
 */
package com.evdanix.qbank.question_bank.activity;

import static com.evdanix.qbank.question_bank.QbankTests.shows;
import static com.evdanix.qbank.question_bank.QbankTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.QbankTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class HomeworkListActivityTest {

    @Test
    public void lessonHomework_listsItsPapersToAnswer() {
        App.backend();
        QbankTests.signIn();
        Intent intent = new Intent(App.app(), HomeworkListActivity.class);
        intent.putExtra("id", "301");
        intent.putExtra("title", "第一课 会计要素");
        HomeworkListActivity screen = App.open(intent);

        // Rows arrive asynchronously, so until polls; both texts must be on screen before the
        // click below can hit a real row.
        assertTrue(until(() -> shows(screen, "第一章 总论 章节练习") && shows(screen, "VIP学员特权专享，同步直播课程")));
        assertTrue(shows(screen, "第一课 会计要素"));
        ((ListView) screen.findViewById(IdRes.papers_list)).performItemClick(null, 1, 0);
        Intent answer = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(QBankAnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(201, answer.getIntExtra("paper_id", 0));
    }

    @Test
    public void listThatFailedToLoad_survivesAReturn() {
        App.backend();
        QbankTests.signIn();
        Intent intent = new Intent(App.app(), HomeworkListActivity.class);
        intent.putExtra("id", "399");
        intent.putExtra("title", "第九课");
        ActivityController<HomeworkListActivity> controller = Robolectric.buildActivity(HomeworkListActivity.class, intent).setup();

        // Id 399 is expected to make the load fail. The toast text is the signal, so the lifecycle
        // cycle below runs only after the failure.
        assertTrue(until(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast())));
        // Takes the activity through stop, restart and resume; the title must still be shown after
        // it.
        controller.pause().stop().restart().start().resume();
        assertTrue(shows(controller.get(), "第九课"));
    }
}
