package com.example.duia.olqbank.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.evdanix.online_qbank.OnlineBank;
import com.evdanix.online_qbank.ui.fragment.Online_qbankChapterFragment;
import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.db.Userpaper_Dao;
import com.example.duia.olqbank.ui.fragment.OlqbankChapterFragment;
import com.example.duia.olqbank.utils.PrefUtils;
import com.example.olqbankbase.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.App;

/** The chapter lock: a chapter opens once a paper of the chapter before scores 60% or more. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankChapterListAdapterTest {

    /**
     * Every test starts from a fresh backend and then opens and installs the question bank, in
     * that order.
     */
    @Before
    public void setUp() throws Exception {
        App.backend();
        OnlineBank.open();
        OnlineBank.install();
    }

    /**
     * commitNow attaches the fragment synchronously. The 100 ms idle then lets the chapter list
     * lay out its rows so that row() finds child views.
     */
    private static OlqbankChapterFragment show(OlqbankChapterFragment chapters) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chapters).commitNow();
        App.idle(Duration.ofMillis(100));
        return chapters;
    }

    /**
     * getChildAt indexes the rows currently laid out, so index 0 is the first chapter and index 1
     * the second.
     */
    private static View row(OlqbankChapterFragment chapters, int index) {
        return chapters.lv_olqbank_chapter.getChildAt(index);
    }

    /**
     * Stores one user paper for paper 1001 with status 3 and the given rate. The chapter fragment
     * reads this record when it builds the list.
     */
    private static void handedIn(double scoreRate) {
        Userpaper paper = new Userpaper();
        paper.setId(-1);
        paper.setPaper_id(1001);
        paper.setStatus(3);
        paper.setScore_rate(scoreRate);
        new Userpaper_Dao(App.app()).saveBy_userpaper(paper);
    }

    @Test
    public void lockedChapter_refusesItsPapers() {
        OlqbankChapterFragment chapters = show(new OlqbankChapterFragment());

        // With no papers handed in, the first chapter is open and the second shows its lock.
        assertEquals(View.GONE, row(chapters, 0).findViewById(R.id.olqbank_chapter_lock).getVisibility());
        assertEquals(View.VISIBLE, row(chapters, 1).findViewById(R.id.olqbank_chapter_lock).getVisibility());
        AdapterView<?> papers = (AdapterView<?>) row(chapters, 1).findViewById(R.id.olqbank_gridview_paper);
        // Tapping the first paper of the locked chapter must only show the warning toast; no
        // activity is started.
        papers.performItemClick(null, 0, 0);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("上一章至少有一套试卷正确率达到60%"));
        assertNull(shadowOf(App.app()).getNextStartedActivity());
    }

    @Test
    public void scoreUnder60_keepsTheNextChapterLocked() {
        handedIn(59.5);

        OlqbankChapterFragment chapters = show(new OlqbankChapterFragment());

        // A rate of 59.5 is shown as "59%", so it is not rounded up to the 60 needed. The unlock
        // flag for the second chapter stays unset.
        assertTrue(App.waitFor(() -> App.texts(chapters.getActivity()).contains("59%"), Duration.ofSeconds(5)));
        assertFalse(PrefUtils.getBoolean(App.app(), "chapterCodeLock102", false));
        assertEquals(View.VISIBLE, row(chapters, 1).findViewById(R.id.olqbank_chapter_lock).getVisibility());
    }

    @Test
    public void score60_unlocksTheNextChapter() {
        handedIn(60);

        OlqbankChapterFragment chapters = show(new OlqbankChapterFragment());

        // Exactly 60 is enough to unlock. The flag is set, a dialog says the second chapter is
        // unlocked, and after the idle the redrawn row has lost its lock.
        assertTrue(App.waitFor(() -> PrefUtils.getBoolean(App.app(), "chapterCodeLock102", false), Duration.ofSeconds(5)));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("第二章的试卷已经解锁"));
        App.idle(Duration.ofMillis(100));
        assertEquals(View.GONE, row(chapters, 1).findViewById(R.id.olqbank_chapter_lock).getVisibility());
    }

    @Test
    public void onlineChapterList_hasNoLock() {
        // The online variant shows the second chapter without a lock even though no paper has been
        // handed in.
        OlqbankChapterFragment chapters = show(new Online_qbankChapterFragment());

        assertEquals(View.GONE, row(chapters, 1).findViewById(R.id.olqbank_chapter_lock).getVisibility());
    }
}
