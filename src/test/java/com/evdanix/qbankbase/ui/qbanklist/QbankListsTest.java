/*
 * Follows each practice list reached from the question bank home (chapters, special practice, exam
 * points, past papers and the star map) down to the answer screen it opens. fromHome opens the
 * home screen, clicks one entry and returns the screen that entry started. assertOpensPaper checks
 * the final intent by its target class, paper source and paper key, for example source 5 with key
 * "1102" for a chapter paper. Every test runs as user 2002 on subject 1001, unless it picks
 * another subject before opening the home screen.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import static com.evdanix.qbankbase.QbankTesting.nextIntent;
import static com.evdanix.qbankbase.QbankTesting.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.qbankbase.QbankTesting;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.home.QBankHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import testsupport.App;

/** The practice lists, each from the question bank's home, down to the answer screen they open. */
@RunWith(RobolectricTestRunner.class)
public class QbankListsTest {

    @Before
    public void setUp() {
        App.backend();
        QbankTesting.chooseSubject(1001, "会计基础");
        QbankTesting.login(2002);
    }

    @After
    public void tearDown() {
        QbankTesting.logout();
    }

    /**
     * nextIntent takes the intent left by opening the home screen before the entry is clicked, so
     * App.next returns the screen that the entry opened.
     */
    private Activity fromHome(int entry) {
        QBankHomeActivity home = App.open(new Intent(App.app(), QBankHomeActivity.class));
        nextIntent();
        home.findViewById(entry).performClick();
        return App.next();
    }

    /**
     * The -1 default means an intent with no source extra fails the check instead of matching by
     * accident.
     */
    private static void assertOpensPaper(Intent intent, int source, String paper) {
        assertEquals(QbankAnswerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(source, intent.getIntExtra("QBANK_PAPER_SOURCE", -1));
        assertEquals(paper, intent.getStringExtra("QBANK_PRIMARY_KEY"));
    }

    @Test
    public void chaptersOpenTheirPapers() {
        Activity chapters = fromHome(R.id.qbank_home_page_chapter);
        waitForText(chapters, "第二章 会计要素");
        QbankTesting.click(waitForText(chapters, "第一章 总论"));
        Activity papers = App.next();
        assertTrue(papers instanceof QbankChapterTestLev2Activity);
        QbankTesting.click(waitForText(papers, "总论 练习二"));
        assertOpensPaper(nextIntent(), 5, "1102");
    }

    @Test
    public void specialPracticeOpensAPartsPapers() {
        Activity special = fromHome(R.id.qbank_home_page_special);
        waitForText(special, "会计要素专项");
        QbankTesting.click(waitForText(special, "资产与负债"));
        Activity part = App.next();
        assertTrue(part instanceof QbankSpecialPracticeLiv2Activity);
        waitForText(part, "共1篇");
        QbankTesting.click(waitForText(part, "资产与负债 专项卷"));
        assertOpensPaper(nextIntent(), 8, "8111");
    }

    @Test
    public void aSubjectWithoutSpecialPapersShowsTheEmptyView() {
        // The subject is switched before fromHome, so the special list loads for subject 1002, not
        // the 1001 chosen in setUp.
        QbankTesting.chooseSubject(1002, "财经法规");
        Activity special = fromHome(R.id.qbank_home_page_special);
        View empty = special.findViewById(R.id.qbank_empty_view);
        assertTrue(App.waitFor(() -> empty.getVisibility() == View.VISIBLE, Duration.ofSeconds(10)));
    }

    @Test
    public void examPointsFindTheirYearAndPractiseASubPoint() {
        Activity points = fromHome(R.id.qbank_home_page_point);
        QbankTesting.click(waitForText(points, "会计要素"));
        // The year label is read right after the click and before the next screen is taken, so it
        // reflects the year the point was filed under.
        assertEquals("2020", ((TextView) points.findViewById(R.id.tv_choice_year)).getText().toString());
        Activity sub = App.next();
        assertTrue(sub instanceof QbankExamPontLev2Actvity);
        waitForText(sub, "资产");
        QbankTesting.click(waitForText(sub, "开始练习"));
        assertOpensPaper(nextIntent(), 2, "2101p");
    }

    @Test
    public void realPapersFilterByYearAndOpenInExamMode() {
        Activity real = fromHome(R.id.qbank_home_page_real);
        waitForText(real, "2020年会计基础真题");
        waitForText(real, "2019年会计基础真题");
        real.findViewById(R.id.rl_choic_year).performClick();
        PopupWindow years = shadowOf(App.app()).getLatestPopupWindow();
        // The year popup's content view is the ListView itself; the test reads it through the
        // shadow's latest popup.
        ListView list = (ListView) years.getContentView();
        // the years come apart from the papers: after "全部", once they have landed
        assertTrue(App.waitFor(() -> list.getAdapter().getCount() > 1, Duration.ofSeconds(10)));
        // Picks position 2, and the check below expects "2019" there.
        list.performItemClick(null, 2, 2);
        assertEquals("2019", ((TextView) real.findViewById(R.id.tv_choice_year)).getText().toString());
        // Polls every 50 ms until the 2020 paper leaves the list. The return value is ignored, and
        // assertNull below reports a timeout.
        App.waitFor(() -> {
            App.idle(Duration.ofMillis(50));
            return QbankTesting.withText(real, "2020年会计基础真题") == null;
        }, Duration.ofSeconds(10));
        assertNull(QbankTesting.withText(real, "2020年会计基础真题"));
        QbankTesting.click(waitForText(real, "2019年会计基础真题"));
        Activity mode = App.next();
        assertTrue(mode instanceof QbankSelectExamModeActivity);
        assertEquals("2019年会计基础真题", ((TextView) mode.findViewById(R.id.bar_title)).getText().toString());
        mode.findViewById(R.id.qbank_select_exam_mode_exam_tv).performClick();
        Intent answer = nextIntent();
        assertOpensPaper(answer, 13, "301");
        // true is the default, so a missing browse flag fails; exam mode must pass false.
        assertFalse(answer.getBooleanExtra("QBANK_IS_BROWSE", true));
    }

    @Test
    public void theStarMapOpensTheFirstPlanetAndAsksForTheRanking() {
        // "0 / 6" is the star map's progress text, and the test waits for it before clicking.
        Activity xq = fromHome(R.id.qbank_home_page_xq);
        waitForText(xq, "0 / 6");
        xq.findViewById(R.id.rl_right).performClick();
        // The right-hand button only broadcasts; the test takes the last broadcast intent sent and
        // checks its action.
        assertEquals("com.evdanix.qbankbase.xqph", shadowOf(App.app()).getBroadcastIntents().get(shadowOf(App.app()).getBroadcastIntents().size() - 1).getAction());
        QbankTesting.click(waitForText(xq, "会计基础星球二\n☆☆☆"));
        // The second planet is locked while the first is unpassed: it only toasts and starts
        // nothing, as the null intent shows.
        assertEquals("先闯过前面的星球吧", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());
        QbankTesting.click(waitForText(xq, "会计基础星球一\n☆☆☆"));
        assertOpensPaper(nextIntent(), 1, "501");
        assertNotNull(xq);
    }
}
