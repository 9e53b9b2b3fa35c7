/*
 * Drives the answer screen through whole papers against the test backend, with sku 1, subject 1001
 * and user 2003 set before each test and the user signed out after. open() grants storage, starts
 * the screen from an intent built by paper() and waits until the question pager has pages. page()
 * moves the pager and idles so the new page's views can be found. Tests answer by tapping option
 * text, hand in through the 交卷 dialog and read the score on the report. They then follow on to the
 * records, the collection, the card, the slide screen, the exam timer and a denied storage
 * permission.
 */
package com.evdanix.qbankbase.ui.answer;

import static com.evdanix.qbankbase.QbankTesting.click;
import static com.evdanix.qbankbase.QbankTesting.clickDialogButton;
import static com.evdanix.qbankbase.QbankTesting.nextIntent;
import static com.evdanix.qbankbase.QbankTesting.waitForContaining;
import static com.evdanix.qbankbase.QbankTesting.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.qbankbase.QbankTesting;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.ui.qbanklist.QbankCollectListActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankTestRecordActivity;
import com.evdanix.qbankbase.utils.AudioPlayer;
import com.evdanix.qbankbase.ui.slide.QBankSlideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import backend.Backend;
import backend.QbankBaseRoutes;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import testsupport.App;

/** Answering a paper: practice and hand-in to the report and the records, evaluation through the slide screen and the card, the exam timer, the storage permission. */
@RunWith(RobolectricTestRunner.class)
public class QbankAnswerActivityTest {

    @Before
    public void setUp() {
        App.backend();
        QbankTesting.chooseSubject(1001, "会计基础");
        QbankTesting.login(2003);
    }

    @After
    public void tearDown() {
        QbankTesting.logout();
    }

    /**
     * Storage is granted before the start, because without it the screen finishes, as the last
     * test shows.
     */
    private static QbankAnswerActivity open(Intent intent) {
        QbankTesting.grantStorage();
        QbankAnswerActivity activity = App.open(intent);
        ViewPager pager = activity.findViewById(R.id.qbank_answer_vp_title);
        // Waits up to 10 s for the pager's adapter to hold at least one page, so a paper whose
        // questions never load fails here.
        assertTrue(App.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0, Duration.ofSeconds(10)));
        return activity;
    }

    /**
     * Source and key are the two extras that pick a paper; 5 is used for practice papers here and
     * 13 for the exam.
     */
    private static Intent paper(int source, String number) {
        return new Intent(App.app(), QbankAnswerActivity.class).putExtra("QBANK_PAPER_SOURCE", source).putExtra("QBANK_PRIMARY_KEY", number);
    }

    /**
     * Setting the current item and then idling 200 ms lets the new page lay out before its views
     * are searched.
     */
    private static void page(Activity activity, int index) {
        ((ViewPager) activity.findViewById(R.id.qbank_answer_vp_title)).setCurrentItem(index);
        App.idle(Duration.ofMillis(200));
    }

    @Test
    public void aPracticeShowsEachAnswerAndHandsInToTheReportAndTheRecords() {
        QbankAnswerActivity activity = open(paper(5, "1101"));
        // the first visit shows the answer card's guide; the back key closes it
        assertNotNull(waitForText(activity, "点这里打开答题卡，看看哪些题还没做"));
        // Back is expected to close only the guide, which the next line checks by the tip's text
        // being gone.
        activity.onBackPressed();
        assertTrue(QbankTesting.withText(activity, "点这里打开答题卡，看看哪些题还没做") == null);
        click(waitForText(activity, "A. 应收账款"));
        // In practice mode the answer is revealed right after a choice, with the right key and the
        // chosen key on one line.
        assertNotNull(waitForContaining(activity, "正确答案：A    你的答案：A"));
        page(activity, 1);

        // the second question has audio: its bar shows and plays it
        String audio = "http://audio.qbank.example/t2.mp3";
        // The media info gives this URL a duration of 180000 ms and no preparation delay; 180000
        // ms is 180 s, which the total-time label shows as 03:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(180000, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qbank_answer_cl_audio).getVisibility());
        activity.findViewById(R.id.qbank_answer_iv_audio_state).performClick();
        App.idle(Duration.ofMillis(100));
        // The check passes the URL, so the player must be playing this question's audio
        // specifically.
        assertTrue(AudioPlayer.getInstance().isPlaying(audio));
        assertEquals("03:00", ((TextView) activity.findViewById(R.id.qbank_answer_tv_audio_total_time)).getText().toString());
        click(waitForText(activity, "A. 短期借款"));
        click(waitForText(activity, "B. 应付账款"));
        page(activity, 2);
        click(waitForText(activity, "B. 错"));

        activity.findViewById(R.id.qbank_title_iv_jiaojuan).performClick();
        // clickDialogButton waits for the confirm dialog opened by the hand-in icon and then taps
        // its 交卷 button.
        clickDialogButton("交卷");
        Activity report = QbankTesting.waitForNext();
        assertTrue(report instanceof QbankAnswerReportActivity);
        assertNotNull(waitForContaining(report, "得分 5/5"));
        // The answer screen must be finishing once the report has started.
        assertTrue(activity.isFinishing());

        Activity records = App.open(new Intent(App.app(), QbankTestRecordActivity.class));
        View row = waitForText(records, "总论 练习一");
        android.widget.ListView list = (android.widget.ListView) row.getParent();
        // performItemClick with the row's own position fires the list's item listener the way a
        // tap on that row would.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent again = nextIntent();
        assertEquals(QbankAnswerReportActivity.class.getName(), again.getComponent().getClassName());
        // The record row must reopen the same hand-in, so its QBANK_USERPAPERNUMBER matches the
        // one the first report received.
        assertEquals(report.getIntent().getStringExtra("QBANK_USERPAPERNUMBER"), again.getStringExtra("QBANK_USERPAPERNUMBER"));
    }

    @Test
    public void aPaperAddedToTheBankIsScoredByItsOwnQuestions() {
        // The bank's JSON is edited before the screen opens. It gains question 6 (score 3, right
        // answer B) and paper 1103, which holds only that question.
        JsonObject bank = QbankBaseRoutes.data(Backend.start());
        bank.getAsJsonArray("titles").add(JsonParser.parseString("{\"titleId\": 6, \"titleTemplate\": 1, \"titleDes\": \"下列属于负债的是\", \"score\": 3,"
                + " \"rightAnswer\": \"B\", \"options\": [{\"key\": \"A\", \"text\": \"库存现金\"}, {\"key\": \"B\", \"text\": \"应付账款\"}], \"analyze\": \"应付账款是负债。\"}"));
        bank.getAsJsonArray("papers").add(JsonParser.parseString("{\"paperNumber\": \"1103\", \"paperName\": \"总论 练习三\", \"sku\": 1,"
                + " \"subjectCode\": 1001, \"c\": 2, \"father\": \"11\", \"paperType\": 1, \"time\": 30, \"titles\": [6]}"));
        QbankAnswerActivity activity = open(paper(5, "1103"));
        click(waitForText(activity, "B. 应付账款"));
        activity.findViewById(R.id.qbank_title_iv_jiaojuan).performClick();
        clickDialogButton("交卷");
        Activity report = QbankTesting.waitForNext();
        assertTrue(report instanceof QbankAnswerReportActivity);
        // Paper 1103 holds one question worth 3, answered right with B, so the report must read
        // 3/3 and not a score from another paper.
        assertNotNull(waitForContaining(report, "得分 3/3"));
    }

    @Test
    public void writtenAnswersAreEvaluatedOnTheSlideScreenBeforeTheReport() {
        QbankAnswerActivity activity = open(paper(5, "1102"));
        click(waitForText(activity, "B. 错"));
        page(activity, 1);
        waitForContaining(activity, "简述会计要素");
        // findEdit returns the first shown EditText, which here is the written-answer box of the
        // second question.
        findEdit(activity)
                .setText("资产、负债、所有者权益、收入、费用、利润");
        activity.findViewById(R.id.qbank_title_iv_jiaojuan).performClick();
        clickDialogButton("交卷");
        // Handing in with a written answer first brings up a dialog offering 自我评价, and the wait
        // polls the latest dialog for that text.
        assertTrue(App.waitFor(() -> QbankTesting.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "自我评价") != null, Duration.ofSeconds(10)));
        clickDialogButton("自我评价");

        // the card shows what is evaluated; a question of it takes the answer screen there
        activity.findViewById(R.id.qbank_title_iv_tika).performClick();
        Activity card = App.next();
        assertTrue(card instanceof QbankAnswerCardActivity);
        // Tapping question 1 on the card closes the card, and after idling the pager must be back
        // on index 0.
        click(waitForText(card, "1"));
        assertTrue(card.isFinishing());
        App.idle(Duration.ofMillis(200));
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.qbank_answer_vp_title)).getCurrentItem());

        page(activity, 1);
        View sideslip = activity.findViewById(R.id.qbank_answer_iv_sideslip);
        assertEquals(View.VISIBLE, sideslip.getVisibility());
        // On the written question the sideslip icon is shown and opens the slide screen, where 答对了
        // records the evaluation.
        sideslip.performClick();
        Activity slide = App.next();
        assertTrue(slide instanceof QBankSlideActivity);
        click(waitForText(slide, "答对了"));
        // Finishing the slide screen returns to the answer screen for the second hand-in.
        slide.finish();

        activity.findViewById(R.id.qbank_title_iv_jiaojuan).performClick();
        clickDialogButton("交卷");
        Activity report = QbankTesting.waitForNext();
        assertTrue(report instanceof QbankAnswerReportActivity);
        // Once the written answer is evaluated as right, the report shows the full score.
        assertNotNull(waitForContaining(report, "得分 6/6"));
    }

    @Test
    public void theSideslipGuideShowsItsTipLeftOfTheIcon() {
        // Paper 302 is opened so that its second page shows the sideslip guide.
        QbankAnswerActivity activity = open(paper(5, "302"));
        assertNotNull(waitForText(activity, "点这里打开答题卡，看看哪些题还没做"));
        activity.onBackPressed();
        page(activity, 1);
        View tip = waitForText(activity, "点这里打开做题区");
        int[] tipAt = new int[2];
        int[] iconAt = new int[2];
        tip.getLocationInWindow(tipAt);
        activity.findViewById(R.id.qbank_answer_iv_sideslip).getLocationInWindow(iconAt);
        // Window x positions are compared: the tip's left edge plus its width must not pass the
        // icon's left edge.
        assertTrue(tipAt[0] + tip.getWidth() <= iconAt[0]);
    }

    private static EditText findEdit(Activity activity) {
        return (EditText) find(activity.getWindow().getDecorView(), EditText.class);
    }

    /**
     * Depth-first search for the first view of the given type that isShown; isShown also requires
     * every parent to be visible.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v) && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aCollectedQuestionIsListedAndOpensAlone() {
        QbankAnswerActivity activity = open(paper(5, "1101"));
        activity.findViewById(R.id.qbank_title_iv_more).performClick();
        // The more icon opens a popup, and 收藏 is found and tapped inside the popup's content view.
        click(QbankTesting.withText(shadowOf(App.app()).getLatestPopupWindow().getContentView(), "收藏"));
        // The 已收藏 toast is the only sign of the collect that the test waits for.
        assertTrue(App.waitFor(() -> "已收藏".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));

        Activity collection = App.open(new Intent(App.app(), QbankCollectListActivity.class));
        View row = waitForText(collection, "总论 练习一");
        android.widget.ListView list = (android.widget.ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        // The collection row's intent opens an answer screen holding just the collected question,
        // one page in the pager.
        QbankAnswerActivity collected = open(nextIntent());
        assertEquals(1, ((ViewPager) collected.findViewById(R.id.qbank_answer_vp_title)).getAdapter().getCount());
        assertNotNull(waitForContaining(collected, "正确答案：A"));
    }

    @Test
    public void whenTheExamTimeIsUpThePaperIsHandedIn() {
        // Source 13 with browse off opens paper 301 as a timed exam.
        QbankAnswerActivity activity = open(paper(13, "301").putExtra("QBANK_IS_BROWSE", false));
        click(waitForText(activity, "A. 应收账款"));
        // Idling 61 s of scheduler time lets the exam timer run out, after which the end-of-time
        // dialog must be showing.
        App.idle(Duration.ofSeconds(61));
        assertNotNull(QbankTesting.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "考试结束时间已到，请交卷！"));
        clickDialogButton("确认");
        Activity report = QbankTesting.waitForNext();
        assertTrue(report instanceof QbankAnswerReportActivity);
        // Only the first question was answered, so the report counts 1 right, 0 wrong and 2
        // unanswered.
        assertNotNull(waitForContaining(report, "答对 1  答错 0  未答 2"));
    }

    @Test
    public void withoutStoragePermissionTheScreenCloses() {
        // The screen is started without grantStorage, unlike open(), so the permission request is
        // still pending.
        QbankAnswerActivity activity = App.open(paper(5, "1101"));
        Fragment permissions = activity.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        // The denied result is delivered straight to the fragment tagged RxPermissions, and the
        // screen must then finish.
        permissions.onRequestPermissionsResult(42, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }
}
