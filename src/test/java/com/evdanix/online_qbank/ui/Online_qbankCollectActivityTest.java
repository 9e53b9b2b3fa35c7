/*
 * Covers the collection screen and the unfinished-paper screen, both reached by tapping an entry
 * in the home screen's menu popup. setUp installs the bank so that paper 1001 and its titles exist
 * locally. Each test seeds the local tables directly with a collect row, begun user papers or a
 * saved answer before opening the screen. It then reads the shown texts or the list adapter's
 * rows.
 */
package com.evdanix.online_qbank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.evdanix.online_qbank.OnlineBank;
import com.evdanix.online_qbank.R;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.db.Paper_Dao;
import com.example.duia.olqbank.db.Title_Dao;
import com.example.duia.olqbank.db.UserPaperAnswer_Dao;
import com.example.duia.olqbank.db.UserTitleCollect_Dao;
import com.example.duia.olqbank.db.Userpaper_Dao;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.App;

/** The collection and unfinished-paper screens, opened from the home screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class Online_qbankCollectActivityTest {

    @Before
    public void setUp() throws Exception {
        App.backend();
        OnlineBank.open();
        OnlineBank.install();
    }

    /** Opens the home screen's menu and picks an entry; the screen it starts, opened. */
    private static Activity fromMenu(int entry) {
        // The entry is looked up in the latest popup's content view, so the menu button must be
        // clicked first to make that popup the latest.
        Online_qbankHomeActivity_ home = App.open(new Intent(App.app(), Online_qbankHomeActivity_.class));
        home.online_my_menu.performClick();
        PopupWindow menu = shadowOf(App.app()).getLatestPopupWindow();
        menu.getContentView().findViewById(entry).performClick();
        // The activity the entry's click started is returned for the test to inspect.
        return App.next();
    }

    /**
     * Builds a chapter user paper of subject 11 with status 2, the state these tests treat as
     * begun; the caller picks the id, which saved answers link to through user_paper_id.
     */
    private static Userpaper begun(int id, int paperId, int titleCount) {
        Userpaper paper = new Userpaper();
        paper.setId(id);
        paper.setPaper_id(paperId);
        paper.setSubject_code(11);
        paper.setUserpaper_source("chapter");
        paper.setStatus(2);
        paper.setTitle_count(titleCount);
        return paper;
    }

    @Test
    public void menuCollection_showsTheCollectedChapterQuestion() {
        Title_Dao titles = new Title_Dao(App.app());
        // Collects the first title of paper 1001 with source chapter, so the collection screen has
        // exactly that question to show.
        new UserTitleCollect_Dao(App.app()).saveCollect_byTitle(titles.getTitleListByPaperId(1001).get(0), new Paper_Dao(App.app()).findBy_id(1001), "chapter");

        Activity collect = fromMenu(R.id.collection);

        assertTrue(collect instanceof Online_qbankCollectActivity_);
        assertTrue(App.waitFor(() -> App.texts(collect).contains("会计的基本职能是（ ）。"), Duration.ofSeconds(5)));
        assertTrue(App.texts(collect).contains("收藏题目"));
    }

    @Test
    public void menuUnfinished_listsThePaperBegunWithItsProgress() {
        // A begun paper of two questions with no saved answers, so its progress text must read
        // 0/2.
        Userpaper begun = begun(-1, 1001, 2);
        new Userpaper_Dao(App.app()).saveBy_userpaper(begun);

        Activity unfinished = fromMenu(R.id.nofinish);

        assertTrue(unfinished instanceof Online_qbankNnfinshActivity_);
        App.idle(Duration.ofMillis(100));
        String texts = App.texts(unfinished);
        assertTrue(texts, texts.contains("第一章 练习一"));
        assertTrue(texts.contains("0/2"));
        // The unfinished screen sets its own title bar text.
        assertEquals("未完成", ((Online_qbankNnfinshActivity_) unfinished).bar_title.getText().toString());
    }

    @Test
    public void menuUnfinished_aPaperWithNoQuestionsShowsNoProgressInAReusedRow() {
        // Paper -1 has 2 questions and paper -2 has 0, so the list must show two rows.
        Userpaper half = begun(-1, 1001, 2);
        Userpaper empty = begun(-2, 1002, 0);
        new Userpaper_Dao(App.app()).saveBy_userpaper(half);
        new Userpaper_Dao(App.app()).saveBy_userpaper(empty);
        UserPaperAnswer answer = new UserPaperAnswer();
        answer.setId(-1);
        answer.setUser_paper_id(-1);
        answer.setTitle_id(10011);
        ArrayList<UserPaperAnswer> answers = new ArrayList<UserPaperAnswer>();
        answers.add(answer);
        // One answer linked to user paper -1 makes its progress 1 of 2, which shows as 50 on the
        // bar.
        new UserPaperAnswer_Dao(App.app()).saveBy_userpaperAnswerArray(answers);

        Activity unfinished = fromMenu(R.id.nofinish);
        App.idle(Duration.ofMillis(100));
        ListView list = (ListView) unfinished.findViewById(R.id.error_jl_list);
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount());
        // Row order is not fixed, so the half-done row is found by its item name and the other row
        // is 1 - halfRow.
        int halfRow = "第一章 练习一".equals(rows.getItem(0)) ? 0 : 1;

        // Passing null makes the adapter build a new row. Reusing that row for the zero-question
        // paper must reset the bar from 50 to 0 rather than keep the old value.
        View row = rows.getView(halfRow, null, list);
        ProgressBar progress = (ProgressBar) row.findViewById(R.id.progress_nofinish);
        assertEquals(50, progress.getProgress());
        rows.getView(1 - halfRow, row, list);
        assertEquals(0, progress.getProgress());
    }
}
