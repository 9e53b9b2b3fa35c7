/*
 * Tests the analysis screen, which shows answered or collected titles against the key. The tests
 * read the activity's titleses list, its frags map keyed by title id and its answerVp pager, and
 * they drive each page by clicking views inside that fragment's view. ShadowMediaPlayer is given
 * media info for the voice and video URLs so that playback can start under Robolectric; one test
 * also records every player created to check release. The cases covered are loading a missing
 * paper, paging with progress text, recreation, the entry-row editor of a collected title, and
 * closing the video.
 */
package com.evdanix.qbank.question_bank.activity;

import static com.evdanix.qbank.question_bank.QbankTests.shows;
import static com.evdanix.qbank.question_bank.QbankTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;

import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.QbankTests;
import com.evdanix.qbank.question_bank.bean.UserPaper;
import com.evdanix.qbank.question_bank.bean.UserPaperAnswer;
import com.evdanix.qbank.question_bank.constant.ServerApi;
import com.evdanix.qbank.question_bank.db.DB;
import com.evdanix.qbank.question_bank.db.PaperDao;
import com.evdanix.qbank.question_bank.fragment.QBankSolutionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class QBankSolutionActivityTest {

    @Test
    public void analysis_showsTheSheetAgainstTheKeyWithItsVoiceAndVideo() throws Exception {
        App.backend();
        QbankTests.signIn();
        // a handed-in sheet of the past paper: 2011 answered B (wrong), 2012 正确 (right)
        DB.getDB(App.app()).save(new UserPaper(-1, 1, "会计基础", 1, 202, 1001, 0L, 0L, 60, 5.0, 3, 1.0, 1, 3, 0));
        DB.getDB(App.app()).save(new UserPaperAnswer(-1, -1, 2011, 1, "B", 0, 0L, 0L, 0, 0.0));
        DB.getDB(App.app()).save(new UserPaperAnswer(-2, -1, 2012, 3, "正确", 1, 0L, 0L, 0, 1.0));
        String voice = "http://tu.qbank.example/voice/2011.mp3";
        // The shadow player can only prepare URLs with registered info; 2000 and 60000 are
        // durations in milliseconds, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://tu.qbank.example/video/2011.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));

        Intent intent = new Intent(App.app(), QBankSolutionActivity.class);
        intent.putExtra("paper_id", 202);
        // Links the screen to the sheet saved above, so the answers are shown against the key.
        intent.putExtra("userpaper_id", -1);
        QBankSolutionActivity screen = App.open(intent);

        // the paper is not here yet: it is downloaded, then its titles are paged by type
        assertTrue(until(() -> screen.titleses.size() == 3 && shows(screen, "打败你的不是天真，是无鞋")));
        assertTrue(shows(screen, "该题针对”借贷记账法,“知识点进行考核"));
        assertTrue(shows(screen, "借贷记账法的记账规则是“有借必有贷，借贷必相等”。"));
        // Progress is the 1-based page over the title count: page 0 of 3 shows 1/3, and page 1
        // shows 2/3 further down.
        assertEquals("1/3", ((android.widget.TextView) screen.findViewById(IdRes.progress_textview)).getText().toString());

        View page = screen.frags.get(2011).getView();
        page.findViewById(IdRes.see_solution_voice_rl).performClick();
        // MEDIA is a static player on the fragment class; the poll waits until the voice is
        // actually playing.
        assertTrue(until(() -> QBankSolutionFragment.MEDIA != null && QBankSolutionFragment.MEDIA.isPlaying()));
        // the analysis video (by its id on the video host) plays in the page
        page.findViewById(IdRes.button_watch_jx).performClick();
        // Both the video holder and its control bar must become visible.
        assertTrue(until(() -> page.findViewById(IdRes.videoviewholder_nbank).getVisibility() == View.VISIBLE
                && page.findViewById(IdRes.controlbar_bank).getVisibility() == View.VISIBLE));

        screen.answerVp.setCurrentItem(1);
        assertTrue(until(() -> shows(screen, "学霸就是任性")));
        assertEquals("2/3", ((android.widget.TextView) screen.findViewById(IdRes.progress_textview)).getText().toString());
    }

    @Test
    public void recreatedScreen_restoredPageKeepsItsTitle() {
        App.backend();
        QbankTests.signIn();
        ActivityController<QBankSolutionActivity> controller = Robolectric.buildActivity(QBankSolutionActivity.class,
                new Intent(App.app(), QBankSolutionActivity.class).putExtra("paper_id", 202)).setup();
        // Waits for the load before recreating, so the restored page has a title to show.
        assertTrue(until(() -> controller.get().titleses.size() == 3));

        // rotation: the system restores the pages itself
        QBankSolutionActivity screen = controller.recreate().get();
        assertTrue(until(() -> shows(screen, "该题针对”借贷记账法,“知识点进行考核")));
    }

    @Test
    public void collectedEntryTitle_showsItsEntryRowAndAddsOne() throws Exception {
        App.backend();
        QbankTests.signIn();
        new ServerApi().loadPaper(201, 1001, null);
        assertTrue(until(() -> new PaperDao().getPaper(201) != null));
        // Inserts title 2009 with type code 8 straight into the Titles table, plus one Eps row for
        // it; the screen is expected to show that single Eps row as one entry row.
        DB.getDB(App.app()).execNonQuery("INSERT INTO Titles (id, paperId, typeCode, des, answer, score, analyzeText)"
                + " VALUES (2009, 201, 8, '<p>收到投资款存入银行。</p>', '', 2, '<p>借：银行存款</p>')");
        DB.getDB(App.app()).execNonQuery("INSERT INTO Eps (id, titleId, epId) VALUES (9, 2009, 1)");

        QBankSolutionActivity screen = App.open(new Intent(App.app(), QBankSolutionActivity.class)
                .putExtra("paper_id", 201).putExtra("isCollectTitles", true).putExtra("title_List", "2009"));
        assertTrue(until(() -> screen.frags.containsKey(2009) && screen.frags.get(2009).getView() != null));
        ListView entries = (ListView) screen.frags.get(2009).getView().findViewById(IdRes.selution_fg_options_lv);
        assertEquals(2, entries.getAdapter().getCount());   // one entry row and the add/remove footer
        // The footer's add control appends an entry row, taking the count from 2 to 3.
        entries.findViewById(IdRes.qbank_answer_fenlu_lv_add_fenlu).performClick();
        assertEquals(3, entries.getAdapter().getCount());
    }

    @Test
    public void closingTheAnalysisVideo_releasesItsPlayer() {
        App.backend();
        QbankTests.signIn();
        // Collects every MediaPlayer created during the test through the shadow's create listener,
        // so the video's player can be inspected after it closes.
        List<MediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://tu.qbank.example/video/2011.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        QBankSolutionActivity screen = App.open(new Intent(App.app(), QBankSolutionActivity.class).putExtra("paper_id", 202));
        assertTrue(until(() -> screen.frags.containsKey(2011) && screen.frags.get(2011).getView() != null));

        View page = screen.frags.get(2011).getView();
        page.findViewById(IdRes.button_watch_jx).performClick();
        // Exactly one player is expected, meaning the video created the only one in this test.
        assertTrue(until(() -> players.size() == 1 && players.get(0).isPlaying()));
        page.findViewById(IdRes.button_watch_jx).performClick();   // closes the video
        // END is the state a player reaches after release, so this checks that the player was
        // released and not just paused.
        assertTrue(until(() -> org.robolectric.Shadows.shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.END));
    }
}
