/*
 * Drives two screens of the newer question bank against the test backend, after setUp chooses sku
 * 1 and subject 1001. One test opens a chapter through QbankTransferHelper, taps one of its papers
 * and checks the answer intent's primary key. It then opens a chapter with no papers and expects
 * the empty-state text. The other test opens the browse-or-exam choice twice from one base intent.
 * Preview goes straight to the answer screen in browse mode. Exam goes through the introduction
 * screen and then to answering, with browse off and the paper source kept.
 */
package com.evdanix.qbank.ui;

import static com.evdanix.qbankbase.QbankTesting.click;
import static com.evdanix.qbankbase.QbankTesting.nextIntent;
import static com.evdanix.qbankbase.QbankTesting.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evdanix.qbank.R;
import com.evdanix.qbank.ui.answer.QbankTypeIntroductionActivity;
import com.evdanix.qbank.ui.answer.QbankYaTiSeleteActivity;
import com.evdanix.qbank.ui.chapter.QbankLv2ChapterActivity;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbankbase.QbankTesting;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.App;

/** The newer question bank's chapter papers (from the app's home page) and its browse-or-exam choice. */
@RunWith(RobolectricTestRunner.class)
public class QbankNewScreensTest {

    @Before
    public void setUp() {
        App.backend();
        // Every test here runs with this subject code and name, and chooseSubject also sets the
        // sku to 1.
        QbankTesting.chooseSubject(1001, "会计基础");
    }

    @Test
    public void aChapterOfTheHomePageListsItsPapersOrSaysThereAreNone() {
        // Chapter 11 is expected to list the paper 总论 练习二, whose key is checked on the answer
        // intent below.
        QbankTransferHelper.goLv2Chapter(null, 11);
        // App.next() returns the activity that the helper asked to start.
        Activity chapter = App.next();
        assertTrue(chapter instanceof QbankLv2ChapterActivity);
        click(waitForText(chapter, "总论 练习二"));
        Intent answer = nextIntent();
        assertEquals(QbankAnswerActivity.class.getName(), answer.getComponent().getClassName());
        // The paper key travels as a String extra, so it is compared with "1102" rather than with
        // a number.
        assertEquals("1102", answer.getStringExtra("QBANK_PRIMARY_KEY"));

        // Chapter 99 is expected to hold no papers, so the chapter screen must show its empty
        // text.
        QbankTransferHelper.goLv2Chapter(null, 99);
        assertNotNull(waitForText(App.next(), "暂无数据"));
    }

    @Test
    public void aPaperIsBrowsedOrTakenAsAnExamAfterItsIntroduction() {
        // The base intent carries the paper name, source 13 and key 301, which the later intents
        // must pass on.
        Intent intent = new Intent(App.app(), QbankYaTiSeleteActivity.class).putExtra("QBANK_PAPER_NAME", "2019年会计基础真题")
                .putExtra("QBANK_PAPER_SOURCE", 13).putExtra("QBANK_PRIMARY_KEY", "301");
        // Each launch gets its own copy of the base intent, so the two opens never share one
        // Intent object.
        Activity choice = App.open(new Intent(intent));
        assertNotNull(waitForText(choice, "2019年会计基础真题"));
        choice.findViewById(R.id.qbank_yati_cl_preview).performClick();
        Intent browse = nextIntent();
        assertEquals(QbankAnswerActivity.class.getName(), browse.getComponent().getClassName());
        // The extra defaults to false, so reading true proves that preview set browse mode.
        assertTrue(browse.getBooleanExtra("QBANK_IS_BROWSE", false));
        assertEquals("301", browse.getStringExtra("QBANK_PRIMARY_KEY"));

        Activity again = App.open(new Intent(intent));
        again.findViewById(R.id.qbank_yati_cl_exam).performClick();
        Activity introduction = App.next();
        assertTrue(introduction instanceof QbankTypeIntroductionActivity);
        // The introduction screen sits between the exam choice and the answer screen, and its
        // button starts the exam.
        click(waitForText(introduction, "开始考试"));
        Intent exam = nextIntent();
        assertEquals(QbankAnswerActivity.class.getName(), exam.getComponent().getClassName());
        // The extra defaults to true here, so reading false proves that the exam path cleared
        // browse mode explicitly.
        assertFalse(exam.getBooleanExtra("QBANK_IS_BROWSE", true));
        // Source 13 must survive both hops, from the choice screen through the introduction to the
        // answer screen.
        assertEquals(13, exam.getIntExtra("QBANK_PAPER_SOURCE", 0));
    }
}
