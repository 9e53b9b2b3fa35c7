/*
 * Tests the personal question screen in the two modes chosen by the my_menu_type extra: 3 lists
 * wrong-book papers and 4 lists collected titles. setUp signs in, asks ServerApi to load paper 201
 * for user 1001 and waits until PaperDao holds it, so the screen can resolve paper and title data
 * locally. Each test saves rows straight into the database, opens the screen and waits for its
 * summary text. It then clicks the first row to check which activity starts and which title ids it
 * receives.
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
import com.evdanix.qbank.question_bank.bean.UserTitleCollect;
import com.evdanix.qbank.question_bank.bean.UserTitleWrong;
import com.evdanix.qbank.question_bank.constant.ServerApi;
import com.evdanix.qbank.question_bank.db.DB;
import com.evdanix.qbank.question_bank.db.PaperDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class MyQuestionActivityTest {

    @Before
    public void setUp() {
        App.backend();
        QbankTests.signIn();
        // The load runs asynchronously with a null callback, so the next line polls the DAO
        // instead of waiting on a callback.
        new ServerApi().loadPaper(201, 1001, null);
        assertTrue(until(() -> new PaperDao().getPaper(201) != null));
    }

    /**
     * Both tests share subject 1 and its name; only the menu type differs.
     */
    static MyQuestionActivity open(int menuType) {
        Intent intent = new Intent(App.app(), MyQuestionActivity.class);
        intent.putExtra("my_menu_type", menuType);
        intent.putExtra("kemu", 1);
        intent.putExtra("kemu_name", "会计基础");
        return App.open(intent);
    }

    @Test
    public void wrongBook_listsPapersWithTheirWrongTitlesAndOpensThemToRedo() throws Exception {
        // Three wrong rows with negative ids: two for title 2001 (answers B and C) and one for
        // 2003. The expected summary of 2 wrong titles, 1 of them wrong more than once, therefore
        // counts distinct title ids: 2001 appears twice and 2003 once.
        DB.getDB(App.app()).save(new UserTitleWrong(-1, 1, "会计基础", 1, 201, 1001, 2001, 1, 0L, "B", 1));
        DB.getDB(App.app()).save(new UserTitleWrong(-2, 1, "会计基础", 1, 201, 1001, 2001, 1, 0L, "C", 1));
        DB.getDB(App.app()).save(new UserTitleWrong(-3, 1, "会计基础", 1, 201, 1001, 2003, 3, 0L, "正确", 1));

        MyQuestionActivity screen = open(3);

        assertTrue(until(() -> shows(screen, "错题共2道，多次错题1道") && shows(screen, "第一章 总论 章节练习")));
        ListView list = (ListView) screen.findViewById(IdRes.papers_list);
        // Row 0 is paper 201. title_List carries its wrong title ids joined by commas, and it is
        // compared as a set, so the order does not matter.
        list.performItemClick(null, 0, 0);
        Intent redo = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(QuestionShowActivity.class.getName(), redo.getComponent().getClassName());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("2001", "2003")),
                new java.util.HashSet<>(java.util.Arrays.asList(redo.getStringExtra("title_List").split(","))));
    }

    @Test
    public void collected_listsTheCollectedTitlesAndOpensTheirAnalysis() throws Exception {
        // The constructor takes no id, so setId(-1) gives the row the negative id used for
        // unsynced rows elsewhere.
        UserTitleCollect collect = new UserTitleCollect(1, "会计基础", 1, 201, 1001, 2002, 2, 0L);
        collect.setId(-1);
        DB.getDB(App.app()).save(collect);

        MyQuestionActivity screen = open(4);

        assertTrue(until(() -> shows(screen, "收藏试题1道") && shows(screen, "【多选题】下列各项中，属于会计要素的有（ ）。")));
        ((ListView) screen.findViewById(IdRes.papers_list)).performItemClick(null, 0, 0);
        Intent analysis = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(QBankSolutionActivity.class.getName(), analysis.getComponent().getClassName());
        // The analysis screen is told it shows collected titles and gets the single id 2002 as its
        // list.
        assertTrue(analysis.getBooleanExtra("isCollectTitles", false));
        assertEquals("2002", analysis.getStringExtra("title_List"));
    }
}
