/*
 * Drives the online answer screen for homework paper 3001 against the backend. It fetches the
 * paper, answers and hands it in, and checks the local user-paper and wrong-question tables. It
 * then runs the sync services that closing the report starts and checks what the backend recorded.
 * Other tests cover uncollecting a question that was never collected, a paper id the server has no
 * data for, and the guide popup shown on first visit. setUp gets the backend and opens the bank
 * before each test.
 */
package com.evdanix.online_qbank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.evdanix.online_qbank.OnlineBank;
import com.evdanix.online_qbank.R;
import com.evdanix.online_qbank.db.OnlineUserTitleWrong_Dao;
import com.evdanix.online_qbank.db.OnlineUserpaper_Dao;
import com.evdanix.online_qbank.service.XiaomieSyncService;
import com.evdanix.online_qbank.view.Online_qbank_yindao;
import com.example.duia.olqbank.bean.Userpaper;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import backend.OlqbankRoutes;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class Online_qbankAnswerActivityTest {
    /**
     * Backend handle from App.backend(), assigned in setUp before each test; tests read its
     * request log to see which endpoints the screen called.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = App.backend();
        OnlineBank.open();
    }

    /**
     * Opens the answer screen on paper 3001 with collect source and title type both "4", the
     * values every homework test in this file uses.
     */
    private static Online_qbankAnswerActivity_ openHomework() {
        return App.open(new Intent(App.app(), Online_qbankAnswerActivity_.class)
                .putExtra("paperid", 3001).putExtra("collect_source", "4").putExtra("title_type", "4"));
    }

    @Test
    public void homeworkPaper_isFetchedAnsweredHandedIn_andUploadedWhenTheReportCloses() {
        Online_qbankAnswerActivity_ answer = openHomework();
        // The paper has four questions; waiting for the list to reach four lets the background
        // fetch land before any answer is chosen.
        assertTrue(App.waitFor(() -> answer.titlesList.size() == 4, Duration.ofSeconds(10)));
        // Both the update-time query and the paper fetch must have reached the backend.
        assertTrue(backend.log.stream().anyMatch(l -> l.endsWith("/duiaAppTiku/getPaperUpdateTime")));
        assertTrue(backend.log.stream().anyMatch(l -> l.endsWith("/duiaAppTiku/getPaper")));

        // Choosing an answer on the first question moves the pager, so viewpager_index must read 1
        // afterwards.
        OnlineBank.choose(answer, 0);
        assertEquals(1, answer.viewpager_index);
        OnlineBank.choose(answer, 0);
        OnlineBank.choose(answer, 1);
        // The last question gets two option indexes, 0 and 2, in one call.
        OnlineBank.choose(answer, 0, 2);
        // The commit button hands the paper in; the checks below read what the hand-in stored.
        answer.findViewById(R.id.olqbank_answer_commit).performClick();

        // Hand-in results: status 3, and 2 right of 4 questions gives the 50.0 score rate; the
        // other 2 land in the wrong-question table for paper 3001.
        Userpaper handedIn = new OnlineUserpaper_Dao(App.app()).findone_nan_pId(3001);
        assertEquals(3, handedIn.getStatus());
        assertEquals(50.0, handedIn.getScore_rate(), 0.01);
        assertEquals(2, handedIn.getRight_count());
        assertEquals(2, new OnlineUserTitleWrong_Dao(App.app()).getWrongNumByPaperId(3001));

        // Robolectric records started activities without launching them, so the report is built
        // from the captured intent.
        Intent reportIntent = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(Online_qbankHomeworkReportActivity_.class.getName(), reportIntent.getComponent().getClassName());
        ActivityController<Online_qbankHomeworkReportActivity_> report = Robolectric.buildActivity(Online_qbankHomeworkReportActivity_.class, reportIntent).setup();
        // Closing the report is what starts the upload, so its lifecycle runs through destroy
        // before the started services are drained.
        report.pause().stop().destroy();
        // Runs every started service intent by hand until none is left, because Robolectric only
        // records service starts.
        for (Intent sync; (sync = shadowOf(App.app()).getNextStartedService()) != null; ) {
            Robolectric.buildIntentService(XiaomieSyncService.class, sync).handleIntent();
        }

        // The server side for user 1001 must hold one user paper (3001, rate 50.0), four answers
        // and two wrong questions, matching the local hand-in.
        OlqbankRoutes.State server = OlqbankRoutes.state(backend);
        List<JsonObject> papers = server.uploaded(1001, "userPaper");
        assertEquals(1, papers.size());
        assertEquals(3001, papers.get(0).get("paper_id").getAsInt());
        assertEquals(50.0, papers.get(0).get("score_rate").getAsDouble(), 0.01);
        assertEquals(4, server.uploaded(1001, "paperAnswer").size());
        assertEquals(2, server.uploaded(1001, "titleWrong").size());
        // After sync, the local row carries the id the server gave the uploaded paper and sync
        // flag 1, and no homework wrong question is left unsynced.
        Userpaper synced = new OnlineUserpaper_Dao(App.app()).findone_nan_pId(3001);
        assertEquals(papers.get(0).get("id").getAsInt(), synced.getId());
        assertEquals(1, synced.getSync());
        assertTrue(new OnlineUserTitleWrong_Dao(App.app()).getUnSyncWrongFromHomeWork().isEmpty());
    }

    @Test
    public void uncollectingAQuestionNeverCollected_failsWithoutCrashing() {
        Online_qbankAnswerActivity_ answer = openHomework();
        assertTrue(App.waitFor(() -> answer.titlesList.size() == 4, Duration.ofSeconds(10)));
        // Deleting a collect row for a question that was never collected must return false rather
        // than throw.
        assertFalse(answer.getUserTitleCollect_Dao().dele_byTitle_ID(answer.titlesList.get(0), answer.paper_info, "4"));
    }

    @Test
    public void paperTheServerLacks_showsTheNoDataBar() {
        Online_qbankAnswerActivity_ answer = App.open(new Intent(App.app(), Online_qbankAnswerActivity_.class)
                .putExtra("paperid", 3999).putExtra("collect_source", "4").putExtra("title_type", "4"));
        assertTrue(App.waitFor(() -> answer.no_net_bar.getVisibility() == View.VISIBLE, Duration.ofSeconds(10)));
    }

    @Test
    public void firstVisit_showsTheGuideOnce() {
        Online_qbankAnswerActivity_ first = openHomework();
        App.idle(Duration.ofSeconds(3));
        // Three idle seconds give the first-visit guide time to show; it must be an
        // Online_qbank_yindao and be showing.
        PopupWindow guide = shadowOf(App.app()).getLatestPopupWindow();
        assertTrue(guide instanceof Online_qbank_yindao);
        assertTrue(guide.isShowing());
        // the paper loads in the background: let it land in this test's database, not the next test's
        assertTrue(App.waitFor(() -> first.titlesList.size() == 4, Duration.ofSeconds(10)));

        // A second open must not show a new guide, so the latest popup afterwards must still be
        // the first guide instance.
        Online_qbankAnswerActivity_ second = openHomework();
        App.idle(Duration.ofSeconds(3));
        assertTrue(App.waitFor(() -> second.titlesList.size() == 4, Duration.ofSeconds(10)));
        assertSame(guide, shadowOf(App.app()).getLatestPopupWindow());
    }
}
