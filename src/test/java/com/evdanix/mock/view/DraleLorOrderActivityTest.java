/*
 * Robolectric tests of the contest page for sku 1 and user 1001, run against the Backend from
 * App.backend, whose request log shows which endpoints the page called. openPage jumps to the page
 * and waits until four exam rows and the class list are shown. row and examButton read a row by
 * index, nextQbankPage consumes the next started intent, and toast reads the last toast's text.
 * signUp and handIn change the backend's data directly or over HTTP, and are static so the history
 * tests reuse them.
 */
package com.evdanix.mock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdanix.mock.dialog.DraleLorShareLevel2Dialog;
import com.evdanix.module_frame.mock.MockHelper;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix_mock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import backend.Backend;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import testsupport.App;
import textdownload.DaoManager;
import userinfo.UserIdUtils;

@RunWith(RobolectricTestRunner.class)
public class DraleLorOrderActivityTest {
    /**
     * Kept so tests can search the backend's request log for the endpoints the page called.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = App.backend();
        UserIdUtils.setSku(App.app(), 1);
        // The visitor test replaces this user with an empty UserInfoEntity after setUp.
        login(1001);
    }

    private static void login(int id) {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(id);
        user.setUsername("student");
        LoginUserInfoHelper.getInstance().setUserInfo(user);
    }

    /** The contest page as the home page's mock tip opens it, once its exams are shown. */
    private DraleLorOrderActivity openPage() {
        MockHelper.getInstance().jumpToDraleLorOrder(App.app(), 0, 1);
        DraleLorOrderActivity page = (DraleLorOrderActivity) App.next();
        RecyclerView exams = page.findViewById(R.id.rv_open_mock_exam);
        // Both the adapter count and the child count must be 4, so every row is laid out and
        // row(page, i) for i from 0 to 3 returns a view. The class list must also be visible.
        assertTrue(App.waitFor(() -> exams.getAdapter().getItemCount() == 4 && exams.getChildCount() == 4
                && page.findViewById(R.id.rv_baoban).getVisibility() == View.VISIBLE, Duration.ofSeconds(10)));
        return page;
    }

    /** The user signed up for the exam before it started. */
    static void signUp(int examId) {
        // Sign-ups live in the backend's shared state under "exam_sign_ups", created empty if
        // absent. The map goes from exam id to a set of user ids, so signing the same user up
        // twice adds nothing.
        Map<Integer, Set<Integer>> signUps = Backend.start().state("exam_sign_ups", ConcurrentHashMap::new);
        signUps.computeIfAbsent(examId, k -> ConcurrentHashMap.newKeySet()).add(1001);
    }

    /** The user answers the first question of the exam's paper (in the question bank, as a contest paper) and hands it in. */
    static void handIn(String paperNumber) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL("http://tiku.api.qbank.example/qbank/paper/submit?userId=1001").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        // The body answers title 1 with A in a single title group of the given paper. The paper id
        // is sent as a JSON string, and the request must return 200.
        post.getOutputStream().write(("{\"c\": 9, \"e\": 1, \"f\": {\"paperId\": \"" + paperNumber
                + "\", \"titleGroups\": [{\"titles\": [{\"titleId\": 1, \"userAnswer\": \"A\"}]}]}}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
    }

    private static View row(DraleLorOrderActivity page, int index) {
        return ((RecyclerView) page.findViewById(R.id.rv_open_mock_exam)).getChildAt(index);
    }

    private static TextView examButton(DraleLorOrderActivity page, int index) {
        return row(page, index).findViewById(R.id.tv_mock_qbank_btn);
    }

    private static Uri nextQbankPage() {
        Intent next = shadowOf(App.app()).getNextStartedActivity();
        // Null when nothing was started, so assertNull(nextQbankPage()) checks that a tap opened
        // no page. Otherwise it returns the intent's data URI, whose path and query the ranking
        // test reads.
        return next == null ? null : next.getData();
    }

    /** The text of the last toast (the app's toasts are laid out views). */
    private static String toast() {
        // Idles 50 ms so a toast posted by the tap is shown. A toast with a custom view is read
        // from its tv_toast child, a plain toast falls back to its text, and null means no toast,
        // or a custom view without tv_toast.
        App.idle(Duration.ofMillis(50));
        if (ShadowToast.getLatestToast() == null) return null;
        View v = ShadowToast.getLatestToast().getView();
        if (v == null) return ShadowToast.getTextOfLatestToast();
        TextView t = v.findViewById(com.evdanix.tool_core.R.id.tv_toast);
        return t == null ? null : t.getText().toString();
    }

    @Test
    public void theContestPageShowsItsExamsDescriptionAndClasses() {
        DraleLorOrderActivity page = openPage();
        // Expected states by row: 0 offers sign-up, 1 can be started and is live, 2 has a replay,
        // and 3 hides its bottom section.
        assertEquals("报名考试", examButton(page, 0).getText().toString());
        assertEquals("立即考试", examButton(page, 1).getText().toString());
        assertEquals("正在直播", ((TextView) row(page, 1).findViewById(R.id.tv_mock_living_btn)).getText().toString());
        assertEquals("回放", ((TextView) row(page, 2).findViewById(R.id.tv_mock_living_btn)).getText().toString());
        assertEquals(View.GONE, row(page, 3).findViewById(R.id.cl_mock_content_bottom).getVisibility());
        assertEquals("模考大赛说明", ((TextView) page.findViewById(R.id.tv_describe_title)).getText().toString());
        assertTrue(App.texts(page).contains("初级会计职称全程班"));

        // closing the description card closes it for this sku on the server
        page.findViewById(R.id.iv_describe_close).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.cl_describe).getVisibility());
        // Polls up to 5 s because the close request is sent asynchronously after the card is
        // hidden.
        assertTrue(App.waitFor(() -> backend.log.stream().anyMatch(l -> l.endsWith("/describe/closeDescribe")), Duration.ofSeconds(5)));

        // the share invites friends with the contest's first two exams
        page.findViewById(R.id.image_sharenow).performClick();
        App.idle(Duration.ofSeconds(1));
        // The share dialog is found by its fragment tag "share" after a one-second idle.
        DraleLorShareLevel2Dialog share = (DraleLorShareLevel2Dialog) page.getSupportFragmentManager().findFragmentByTag("share");
        assertNotNull(share);
        assertEquals(2, ((RecyclerView) share.getView().findViewById(R.id.rv_share_mock)).getAdapter().getItemCount());
    }

    @Test
    public void signingUpCountsTheUserAndTheExamWaitsForItsStart() throws Exception {
        DraleLorOrderActivity page = openPage();
        examButton(page, 0).performClick();
        assertTrue(App.waitFor(() -> backend.log.stream().anyMatch(l -> l.endsWith("/openMock/appointDraleLor")), Duration.ofSeconds(10)));
        // The condition is never true, so this is a fixed 300 ms wait, followed by a 400 ms idle
        // so the sign-up's UI updates have run.
        App.waitFor(() -> false, Duration.ofMillis(300));
        App.idle(Duration.ofMillis(400));
        assertEquals("等待考试", examButton(page, 0).getText().toString());
        assertEquals("121人已预约", ((TextView) row(page, 0).findViewById(R.id.tv_mock_yuyue_count)).getText().toString());
        assertEquals("报名成功，开考10分钟有短信提醒", toast());

        // before its start the paper does not open (a button takes one tap a second)
        Thread.sleep(1100);
        examButton(page, 0).performClick();
        assertEquals("考试尚未开始", toast());
        assertNull(nextQbankPage());
    }

    @Test
    public void onlyAnOpenPaperGoesToTheQuestionBankAndTheRankingWaitsForTheReport() {
        // Exams 72 and 74 are signed up for before the page opens, so row 1 offers 立即考试 and its
        // tap starts the answer screen for paper "9072".
        signUp(72);
        signUp(74);
        DraleLorOrderActivity page = openPage();
        // paper state 3: the question bank's answer screen, the paper as a timed exam (no copy of it yet)
        examButton(page, 1).performClick();
        Intent answer = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(QbankAnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("9072", answer.getStringExtra("QBANK_PRIMARY_KEY"));
        // The default passed here is true, so a missing QBANK_IS_BROWSE extra also fails the
        // check.
        assertFalse(answer.getBooleanExtra("QBANK_IS_BROWSE", true));
        assertTrue(App.waitFor(() -> backend.log.stream().anyMatch(l -> l.endsWith("/openMock/reportExamEvent")), Duration.ofSeconds(5)));

        // a paper in another state is disabled
        App.idle(Duration.ofSeconds(2));
        examButton(page, 3).performClick();
        assertEquals("试卷已禁用", toast());
        assertNull(nextQbankPage());

        // the ranking: not before the start, generating until the report time, then open (also to whom did not sign up)
        row(page, 0).findViewById(R.id.ll_mock_phb).performClick();
        assertEquals("未到开考时间", toast());
        row(page, 1).findViewById(R.id.ll_mock_phb).performClick();
        assertEquals("排行榜正在生成，请稍后查看", toast());
        row(page, 2).findViewById(R.id.ll_mock_phb).performClick();
        Uri ranking = nextQbankPage();
        assertEquals("/mock/ranking", ranking.getPath());
        assertEquals("9073", ranking.getQueryParameter("paperId"));
    }

    @Test
    public void aRecordComesWithTheSignUpAndShowsTheUsersHandIn() throws Exception {
        // not signed up: no record, so the started paper stays shut
        DraleLorOrderActivity page = openPage();
        assertEquals("立即考试", examButton(page, 2).getText().toString());
        // Without a sign-up, the started paper's button shows 立即考试 but tapping it only shows the
        // disabled toast.
        examButton(page, 2).performClick();
        assertEquals("试卷已禁用", toast());
        assertNull(nextQbankPage());

        // signed up and handed in: the record is the report of that hand-in
        signUp(73);
        handIn("9073");
        // The page is opened again so it fetches the rows after the sign-up and hand-in.
        page = openPage();
        assertEquals("查看报告", examButton(page, 2).getText().toString());
    }

    @Test
    public void theCoursewareIsDownloadedOnceAndOpened() throws Exception {
        DraleLorOrderActivity page = openPage();
        // the replay's courseware (a live lesson shows none)
        assertEquals(View.GONE, row(page, 1).findViewById(R.id.tv_mock_pdf_btn).getVisibility());
        View pdf = row(page, 2).findViewById(R.id.tv_mock_pdf_btn);
        assertEquals(View.VISIBLE, pdf.getVisibility());
        pdf.performClick();
        // The download is asynchronous, so peekNextStartedActivity polls without consuming the
        // intent, which the next line then takes.
        assertTrue(App.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null, Duration.ofSeconds(10)));
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(OpenTextActivity.class.getName(), open.getComponent().getClassName());
        File file = new File(open.getStringExtra("filePath"));
        // ISO-8859-1 maps each byte to one char, so the file's first bytes can be checked against
        // the PDF header %PDF.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
        // Exactly one download record is expected, with state 1, for text 73.
        List<TextDownBean> records = DaoManager.getInstance().getDaoSession().getTextDownBeanDao().loadAll();
        assertEquals(1, records.size());
        assertEquals(1, records.get(0).getDownloadState());
        assertEquals(73, records.get(0).getTextId());

        // opened again it is taken from the file, not downloaded again
        long downloads = backend.log.stream().filter(l -> l.contains("/mock/ppt/")).count();
        Thread.sleep(1100);
        pdf.performClick();
        assertEquals(OpenTextActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(downloads, backend.log.stream().filter(l -> l.contains("/mock/ppt/")).count());
    }

    @Test
    public void aVisitorIsSentToLogInBeforeSigningUp() {
        // An empty UserInfoEntity, with no id set, is the visitor.
        LoginUserInfoHelper.getInstance().setUserInfo(new UserInfoEntity());
        DraleLorOrderActivity page = openPage();
        // a visitor has no records: every started paper offers to start
        assertEquals("立即考试", examButton(page, 2).getText().toString());
        examButton(page, 0).performClick();
        Intent login = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries a "scheme" bundle whose "scene" names where the login came
        // from.
        assertEquals("modeltcont_index", login.getBundleExtra("scheme").getString("scene"));
        // No appointDraleLor request may be logged, so the visitor's tap never reached sign-up.
        assertFalse(backend.log.stream().anyMatch(l -> l.endsWith("/openMock/appointDraleLor")));
    }
}
