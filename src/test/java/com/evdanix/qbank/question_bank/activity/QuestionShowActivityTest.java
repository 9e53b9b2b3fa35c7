/*
 * Tests the redo screen for wrong titles. Both tests open it for paper 201 with title_List holding
 * only 2001, then wait until that title's fragment has a view. The first test saves a wrong row
 * for 2001 answered B, picks option A and expects the progress message. Afterwards the row must
 * hold status -1 and isSyn 0 and be the one unsynced wrong row. The second test checks that the
 * page comes back after the activity is recreated.
 */
package com.evdanix.qbank.question_bank.activity;

import static com.evdanix.qbank.question_bank.QbankTests.shows;
import static com.evdanix.qbank.question_bank.QbankTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.QbankTests;
import com.evdanix.qbank.question_bank.bean.UserTitleWrong;
import com.evdanix.qbank.question_bank.db.DB;
import com.evdanix.qbank.question_bank.db.UserTitleWrongDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class QuestionShowActivityTest {

    @Test
    public void redoingAWrongTitleRight_takesItOutOfTheWrongBook() throws Exception {
        App.backend();
        QbankTests.signIn();
        // A local wrong-book row for title 2001 with answer B, in the same form the other tests
        // use.
        DB.getDB(App.app()).save(new UserTitleWrong(-1, 1, "会计基础", 1, 201, 1001, 2001, 1, 0L, "B", 1));

        Intent intent = new Intent(App.app(), QuestionShowActivity.class);
        intent.putExtra("paper_id", 201);
        intent.putExtra("title_List", "2001");
        QuestionShowActivity screen = App.open(intent);
        // Options can be clicked only once the fragment for 2001 exists and has built its view.
        assertTrue(until(() -> screen.frags.containsKey(2001) && screen.frags.get(2001).getView() != null));

        ListView options = (ListView) screen.frags.get(2001).getView().findViewById(IdRes.selution_fg_options_lv);
        options.performItemClick(null, 0, 0);   // A, the key

        // The message appears only after the right answer is handled, so the database checks below
        // run after that point.
        assertTrue(until(() -> shows(screen, "棒棒哒~进步了哦")));
        UserTitleWrong wrong = new UserTitleWrongDao().TitleWrongList(2001).get(0);
        // Redoing right keeps the row, giving it status -1 and isSyn 0, so leaving the wrong book
        // is stored as a pending change rather than a delete.
        assertEquals(-1, (int) wrong.getStatus());
        assertEquals(0, (int) wrong.getIsSyn());
        // The single unsynced wrong row is the one just changed.
        assertTrue(new UserTitleWrongDao().nosYnwrongtitles().size() == 1);
    }

    @Test
    public void recreatedScreen_restoredPageKeepsItsTitle() {
        App.backend();
        QbankTests.signIn();
        Intent intent = new Intent(App.app(), QuestionShowActivity.class).putExtra("paper_id", 201).putExtra("title_List", "2001");
        org.robolectric.android.controller.ActivityController<QuestionShowActivity> controller =
                org.robolectric.Robolectric.buildActivity(QuestionShowActivity.class, intent).setup();
        assertTrue(until(() -> controller.get().frags.containsKey(2001) && controller.get().frags.get(2001).getView() != null));

        // rotation: the system restores the page itself
        QuestionShowActivity screen = controller.recreate().get();
        assertTrue(until(() -> screen.frags.containsKey(2001) && screen.frags.get(2001).getView() != null));
    }
}
