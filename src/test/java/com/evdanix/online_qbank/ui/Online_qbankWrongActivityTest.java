/*
 * Exercises the wrong-question book on its chapter tab (1) and its homework tab (3). Tests seed
 * wrong-question rows with the wrong helper, open a tab through its data extra and read the
 * rendered texts. The chapter test also retries a wrong question through the answer screen and
 * checks that it is eliminated. The homework test runs the homework sync before the page shows its
 * paper.
 */
package com.evdanix.online_qbank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.evdanix.online_qbank.OnlineBank;
import com.evdanix.online_qbank.R;
import com.evdanix.online_qbank.db.OnlinePaper_Dao;
import com.evdanix.online_qbank.db.OnlineUserTitleWrong_Dao;
import com.evdanix.online_qbank.service.XiaomieSyncService;
import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.bean.UserTitleWrong;
import com.example.duia.olqbank.db.UserTitleWrong_Dao;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.App;

/** The wrong-question book: exam-point, chapter and homework pages, and eliminating a wrong question. */
@RunWith(RobolectricTestRunner.class)
public class Online_qbankWrongActivityTest {

    @Before
    public void setUp() throws Exception {
        App.backend();
        OnlineBank.open();
        OnlineBank.install();
    }

    /**
     * Builds an unsynced row (sync -1) from fixed constructor values, varying only paper id, title
     * id, source and is_right. As the chapter counts show, is_right 1 marks a question already
     * eliminated.
     */
    private static UserTitleWrong wrong(int paperId, int titleId, String source, int isRight) {
        UserTitleWrong wrong = new UserTitleWrong(1, "", 11, paperId, 1001, titleId, 1, 1, 511, 501, source, "B");
        wrong.setIs_right(isRight);
        wrong.setSync(-1);
        return wrong;
    }

    /**
     * The short idle lets the tab's first load settle before texts are read.
     */
    private static Online_qbankWrongActivity_ openTab(int tab) {
        Online_qbankWrongActivity_ book = App.open(new Intent(App.app(), Online_qbankWrongActivity_.class).putExtra("data", tab));
        App.idle(Duration.ofMillis(100));
        return book;
    }

    @Test
    public void chapterPage_countsTheWrongQuestions_andARightRetryEliminatesOne() {
        UserTitleWrong_Dao wrongs = new UserTitleWrong_Dao(App.app());
        // Paper 1001 gets two chapter rows, one still wrong and one already right. A
        // testing-source row is added that the chapter page must not count.
        wrongs.save_update(wrong(1001, 10011, "chapter", 0));
        wrongs.save_update(wrong(1001, 10012, "chapter", 1));
        wrongs.save_update(wrong(0, 10012, "testing", 0));

        Online_qbankWrongActivity_ book = openTab(1);

        String texts = App.texts(book);
        // One chapter paper with 2 wrong questions, 1 of them eliminated, leaves 1 wrong in total.
        assertTrue(texts, texts.contains("章节试卷1套"));
        assertTrue(texts.contains("第一章 练习一"));
        assertTrue(texts.contains("2道错题"));
        assertTrue(texts.contains("已消灭1道"));
        assertTrue(texts.contains("会计概述"));
        assertTrue(texts.contains("共错题1道"));

        ListView chapters = (ListView) book.findViewById(R.id.error_jl_list);
        // Builds row 0 and taps its retry button, which starts the answer screen with only the one
        // still-wrong title.
        chapters.getAdapter().getView(0, null, chapters).findViewById(R.id.tv_again).performClick();
        Activity retry = App.next();
        assertTrue(retry instanceof Online_qbank_AnswerActivity_);
        Online_qbank_AnswerActivity_ answer = (Online_qbank_AnswerActivity_) retry;
        assertEquals(1, answer.titlesList.size());
        OnlineBank.choose(answer, 0);
        // The commit button lives in the answer page's fragment view, so it is found through
        // OnlineBank.page rather than the activity.
        OnlineBank.page(answer).getView().findViewById(com.example.olqbankbase.R.id.commit_button).performClick();

        // A right retry leaves both titles of paper 1001 counted as no longer wrong, and no
        // chapter paper is left in the list of chapter paper ids.
        assertTrue(App.waitFor(() -> wrongs.getNoWrongNumByPaperId(1001) == 2, Duration.ofSeconds(5)));
        assertEquals(0, wrongs.getChapterPaperId().size());
    }

    @Test
    public void homeworkPage_showsItsWrongQuestionsOnceTheyAreSynced() {
        Paper paper = new Paper();
        paper.setId(3001);
        paper.setName("第1次课作业");
        // The saved homework paper supplies the name the page shows; the wrong row points at its
        // id 3001 with source "4".
        new OnlinePaper_Dao(App.app()).saveHomeWorkPaper(paper);
        new OnlineUserTitleWrong_Dao(App.app()).save_update(wrong(3001, 30012, "4", 0));
        Online_qbankWrongActivity_ book = openTab(3);

        // The sync runs with sync_type 3 after the page is open; only after it does the page show
        // the homework paper and its analysis entry.
        Robolectric.buildIntentService(XiaomieSyncService.class, new Intent(App.app(), XiaomieSyncService.class).putExtra("sync_type", 3)).handleIntent();
        App.idle(Duration.ofMillis(100));

        String texts = App.texts(book);
        assertTrue(texts, texts.contains("作业试卷1套"));
        assertTrue(texts.contains("第1次课作业"));
        assertTrue(texts.contains("错题解析"));
    }
}
