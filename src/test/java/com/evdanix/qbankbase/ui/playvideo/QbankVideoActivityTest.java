/*
 * Walks one paper from answering to its video: the second question gets a typed answer, the paper
 * is handed in, the report's check button opens the analysis, and the analysis side menu's video
 * entry opens the video screen. The test then checks that the screen plays the URL it was handed,
 * and that it reacts when the connection is dropped. setUp prepares the backend, subject, user and
 * storage grant, and tearDown logs the user out. The helpers page and find do the pager flipping
 * and the search for the answer box.
 */
package com.evdanix.qbankbase.ui.playvideo;

import static com.evdanix.qbankbase.QbankTesting.click;
import static com.evdanix.qbankbase.QbankTesting.clickDialogButton;
import static com.evdanix.qbankbase.QbankTesting.waitForContaining;
import static com.evdanix.qbankbase.QbankTesting.waitForNext;
import static com.evdanix.qbankbase.QbankTesting.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.evdanix.qbankbase.QbankTesting;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity;
import com.evdanix.qbankbase.ui.slide.QBankSlideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import testsupport.App;

/** A handed-in paper's analysis opens its video on the video screen, which plays it and notices the network going. */
@RunWith(RobolectricTestRunner.class)
public class QbankVideoActivityTest {

    /**
     * Runs before each test. It sets up a fresh backend, then subject 1001, user 2004 and the
     * storage grant; the logout in tearDown undoes the login.
     */
    @Before
    public void setUp() {
        App.backend();
        QbankTesting.chooseSubject(1001, "会计基础");
        QbankTesting.login(2004);
        QbankTesting.grantStorage();
    }

    @After
    public void tearDown() {
        QbankTesting.logout();
    }

    /**
     * Sets the title pager to a zero-based page, so 1 is the paper's second question. It then
     * idles 200 ms so the page's views exist before any text search.
     */
    private static void page(Activity activity, int index) {
        ((ViewPager) activity.findViewById(R.id.qbank_answer_vp_title)).setCurrentItem(index);
        App.idle(Duration.ofMillis(200));
    }

    @Test
    public void theAnalysisVideoPlaysAndTheScreenNoticesALostNetwork() {
        QbankAnswerActivity answer = App.open(new Intent(App.app(), QbankAnswerActivity.class)
                .putExtra("QBANK_PAPER_SOURCE", 5).putExtra("QBANK_PRIMARY_KEY", "1102"));
        page(answer, 1);
        waitForContaining(answer, "简述会计要素");
        ((EditText) find(answer.getWindow().getDecorView())).setText("六大要素");
        // The hand-in icon asks twice: the first dialog is confirmed, and the second is answered
        // with its "no need" button.
        answer.findViewById(R.id.qbank_title_iv_jiaojuan).performClick();
        clickDialogButton("交卷");
        clickDialogButton("不需要");
        Activity report = waitForNext();
        assertTrue(report instanceof QbankAnswerReportActivity);
        // The typed answer counts as wrong and the first question as unanswered, so the report
        // shows 0 right, 1 wrong and 1 unanswered.
        assertTrue(waitForContaining(report, "答对 0  答错 1  未答 1") != null);
        report.findViewById(R.id.toCheck).performClick();

        Activity analysis = App.next();
        // The analysis pager has no adapter until its data has loaded, so the test waits up to 10
        // s before flipping it.
        assertTrue(App.waitFor(() -> ((ViewPager) analysis.findViewById(R.id.qbank_answer_vp_title)).getAdapter() != null, Duration.ofSeconds(10)));
        page(analysis, 1);
        analysis.findViewById(R.id.qbank_answer_iv_sideslip).performClick();
        Activity slide = App.next();
        assertTrue(slide instanceof QBankSlideActivity);
        click(waitForText(slide, "视频解析"));
        Activity video = waitForNext();
        assertTrue(video instanceof QbankVideoActivity);
        assertEquals("http://video.qbank.example/v1001.mp4", video.getIntent().getStringExtra("onLineUrl"));
        // Both the extra and the VideoView's URI must hold the same address, which ties what was
        // passed in to what is played.
        assertEquals("http://video.qbank.example/v1001.mp4", shadowOf((android.widget.VideoView) video.findViewById(R.id.videoView_finish)).getVideoURIString());

        ConnectivityManager connectivity = (ConnectivityManager) App.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the shadow's active network and broadcasting the connectivity action stands for
        // a lost connection. The 200 ms idle lets the receiver run before the toast and the start
        // button are checked.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        App.app().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        App.idle(Duration.ofMillis(200));
        assertEquals(App.app().getString(R.string.qbank_no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, video.findViewById(R.id.recodefinidh_starplay).getVisibility());
    }

    /**
     * Searches depth-first in pre-order and returns the first EditText that is shown. Hidden
     * fields are skipped, and it returns null when no shown EditText exists.
     */
    private static View find(View v) {
        if (v instanceof EditText && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
