/*
 * Drives the daily exercise screens through Robolectric against the test backend. Tests set
 * ForumRoutes' clock to today at a chosen hour, sign in user 1001 through KJBUtils, and open each
 * screen either from the hub's entry or straight from an intent; App.next and App.open return the
 * activity that was started. Answers are picked on AnswerFragment pages or posted over HTTP to the
 * duibaApp routes. The answer card, solution, duel and published result screens are then checked.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.evdanix.duiba.everyday_exercise.R;
import com.evdanix.duiba.everyday_exercise.entity.AnswerResInfo;
import com.evdanix.duiba.everyday_exercise.entity.UserResult;
import com.evdanix.duiba.everyday_exercise.fragment.AnswerFragment;
import com.evdanix.duiba.everyday_exercise.utils.IntentUtil;
import com.evdanix.duiba.kjb_lib.db.DB;
import com.evdanix.duiba.kjb_lib.util.KJBUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.db.sqlite.Selector;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.ForumRoutes;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class DailyExerciseTest {

    /** The backend at the given hour of today, user 1001 signed in, the exercise list opened from the hub's message. */
    private static CallWarFirstActivity openList(Backend b, int hour) {
        // The backend's clock decides what the list offers; the tests use hours 7, 12 and 23.
        ForumRoutes.state(b).now = LocalDate.now().atTime(hour, 0);
        KJBUtils.setUserIdToKjbLib(App.app(), 1001, "学员一号", "");
        com.evdanix.duiba.everyday_exercise.d.DailyExerciseEntry.open(Robolectric.buildActivity(Activity.class).setup().get());
        CallWarFirstActivity list = (CallWarFirstActivity) App.next();
        // Waiting for the title text ensures the list has loaded before any of its views is
        // clicked.
        assertTrue(App.waitFor(() -> App.texts(list).contains("会计基础每日一练"), Duration.ofSeconds(10)));
        return list;
    }

    private static void choose(AnswerActivity answer, int page, int... options) {
        // instantiateItem makes sure the page's fragment exists even if the pager has not shown it
        // yet. The short idle lets its view and options list be created.
        AnswerFragment fragment = (AnswerFragment) answer.answerVp.getAdapter().instantiateItem(answer.answerVp, page);
        App.idle(Duration.ofMillis(100));
        ListView list = fragment.getView().findViewById(R.id.answer_fg_options_lv);
        // Each index is clicked in turn, so several indexes select several options of a
        // multiple-choice question.
        for (int option : options) list.performItemClick(null, option, option);
    }

    private static void submit(int userId, int paperId, String examResult) throws Exception {
        // examResult is a JSON object mapping question id to the chosen letters. It is URL-encoded
        // because it holds quotes, braces and commas. Every submission sends a duration of 300.
        post("submitAnswer", "userId=" + userId + "&paperId=" + paperId + "&duration=300&examResult=" + java.net.URLEncoder.encode(examResult, "UTF-8"));
    }

    private static void post(String path, String form) throws Exception {
        // Posts straight to the backend's duibaApp routes, so a result exists without going
        // through the answer screens. Any status other than 200 fails the test.
        HttpURLConnection post = (HttpURLConnection) new URL("http://bang.api.example/duibaApp/" + path).openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, post.getResponseCode());
    }

    @Test
    public void todaysPaper_answeredOnTheCard_isSubmittedAndScored() {
        Backend b = App.backend();
        CallWarFirstActivity list = openList(b, 12);

        // cw_first_guy7 opens today's paper, which holds three questions at hour 12.
        list.findViewById(R.id.cw_first_guy7).performClick();
        AnswerActivity answer = (AnswerActivity) App.next();
        assertTrue(App.waitFor(() -> answer.questions != null && !answer.questions.isEmpty(), Duration.ofSeconds(10)));
        assertEquals(3, answer.questions.size());
        // Options 1; 0, 1 and 3; and 0 are picked on the three pages, and these picks score 100
        // below.
        choose(answer, 0, 1);
        choose(answer, 1, 0, 1, 3);
        choose(answer, 2, 0);

        answer.findViewById(R.id.bar_right).performClick();
        AnswerCardActivity card = (AnswerCardActivity) App.next();
        card.findViewById(R.id.answer_card_submit_tv).performClick();
        // Submitting asks for confirmation in a kjb_lib dialog, and the confirm button of the
        // latest dialog sends the answers.
        ShadowDialog.getLatestDialog().findViewById(com.evdanix.duiba.kjb_lib.R.id.cb_dialog_text_confirm).performClick();

        assertTrue(App.waitFor(card::isFinishing, Duration.ofSeconds(10)));
        // The card finishes with AnswerActivity.ResultCode and starts the next screen, whose
        // bundle carries intValue 1. That intent is opened by hand because the shadow only records
        // it.
        assertEquals(AnswerActivity.ResultCode, shadowOf(card).getResultCode());
        Intent result = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(1, result.getBundleExtra("bundle").getInt("intValue"));
        SubmitAfterActivity after = (SubmitAfterActivity) App.open(result);
        assertTrue(App.waitFor(() -> after.userResult != null, Duration.ofSeconds(10)));
        assertEquals(100, after.userResult.getUpre());
        // At hour 12, the after-submit screen shows when the results will be published, "22:00
        // 公布结果".
        assertTrue(App.texts(after).contains("22:00 公布结果"));
    }

    @Test
    public void answerTimer_stopsAtSixtyMinutes() {
        App.backend();
        KJBUtils.setUserIdToKjbLib(App.app(), 1001, "学员一号", "");
        AnswerActivity answer = App.open(new Intent(App.app(), AnswerActivity.class).putExtra("paperId", 501));
        assertTrue(App.waitFor(() -> answer.questions != null && !answer.questions.isEmpty(), Duration.ofSeconds(10)));
        // Setting the timer to 59:58 brings it to 60:00 about two seconds later instead of an hour
        // later.
        answer.minute = 59;
        answer.second = 58;

        assertTrue(App.waitFor(() -> "60:00".contentEquals(((android.widget.TextView) answer.findViewById(R.id.answer_timer_tv)).getText()), Duration.ofSeconds(10)));
        assertEquals("答题已满 60 分钟，请交卷", ShadowToast.getTextOfLatestToast());
        // waitFor on a false condition just waits 2.5 s; the timer must still read 60:00 after
        // that, which shows it has stopped.
        App.waitFor(() -> false, Duration.ofMillis(2500));
        assertEquals("60:00", ((android.widget.TextView) answer.findViewById(R.id.answer_timer_tv)).getText().toString());
    }

    @Test
    public void seeSolution_showsTheAnswersAndMyScore() throws Exception {
        App.backend();
        KJBUtils.setUserIdToKjbLib(App.app(), 1001, "学员一号", "");
        // Question 9002 is answered "AB" here while the other tests send "ABD". The solution
        // screen shows 67%, two right out of three.
        submit(1001, 501, "{\"9001\":\"B\",\"9002\":\"AB\",\"9003\":\"A\"}");

        IntentUtil.jumpSeeSolutionActivity(Robolectric.buildActivity(Activity.class).setup().get(), 501, null, 0);
        SeeSolutionActivity solution = (SeeSolutionActivity) App.next();
        // The wait's result is ignored; the asserts below report which text is missing.
        App.waitFor(() -> App.texts(solution).contains("67%") && App.texts(solution).contains("银行存款是企业的资产。")
                && App.texts(solution).contains("正确答案：B　我的答案：B"), Duration.ofSeconds(10));
        assertTrue(App.texts(solution).contains("67%"));
        assertTrue(App.texts(solution), App.texts(solution).contains("正确答案：B　我的答案：B"));
        assertTrue(App.texts(solution).contains("银行存款是企业的资产。"));
    }

    @Test
    public void duel_signUpChooseAnOpponentAndTheListShowsThem() {
        Backend b = App.backend();
        CallWarFirstActivity list = openList(b, 7);

        list.findViewById(R.id.cw_first_guy).performClick();
        CallWarListActivity duel = (CallWarListActivity) App.next();
        // The screen is ready to pick from once udId is nonzero and the opponent list has loaded.
        assertTrue(App.waitFor(() -> duel.udId != 0 && duel.mList != null && !duel.mList.isEmpty(), Duration.ofSeconds(10)));
        assertEquals("学员二号", duel.mList.get(0).getUsername());

        duel.gridView.performItemClick(null, 0, 0);
        duel.findViewById(R.id.cw_choose_him).performClick();
        // The choice is confirmed in the mPop popup, after which the screen finishes and the list
        // is shown again.
        duel.mPop.getContentView().findViewById(R.id.cwpop_yes).performClick();
        assertTrue(App.waitFor(duel::isFinishing, Duration.ofSeconds(10)));

        CallWarFirstActivity back = (CallWarFirstActivity) App.next();
        assertTrue(App.waitFor(() -> App.texts(back).contains("学员二号"), Duration.ofSeconds(10)));
        assertTrue(App.texts(back).contains(back.getString(R.string.kjb_exe_have_change_duishou)));
    }

    @Test
    public void calendar_opensThePaperOfAnEarlierDay() {
        Backend b = App.backend();
        CallWarFirstActivity list = openList(b, 12);

        list.findViewById(R.id.every_foot_tv).performClick();
        CalendarActivity calendar = (CalendarActivity) App.next();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // When yesterday falls in the previous month, the grid shows the current month, so
        // imhsback is clicked once to bring yesterday's cell onto the grid.
        if (yesterday.getMonthValue() != LocalDate.now().getMonthValue()) {
            calendar.findViewById(R.id.imhsback).performClick();
        }
        // getDateByClickItem gives dates without dashes, so the ISO date has its dashes removed
        // before grid positions are scanned from 0.
        String day = yesterday.toString().replace("-", "");
        int position = 0;
        while (!day.equals(calendar.calV.getDateByClickItem(position))) position++;
        // The listener is called directly with the position found, instead of through a grid
        // click.
        new CalendarDayClickListener(calendar).onItemClick(null, null, position, position);

        assertTrue(App.waitFor(() -> shadowOf(App.app()).peekNextStartedActivity() != null, Duration.ofSeconds(10)));
        Intent paper = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), paper.getComponent().getClassName());
        // The paper is requested by day, through the paperTime extra in ISO form.
        assertEquals(yesterday.toString(), paper.getStringExtra("paperTime"));
    }

    @Test
    public void moreOpponents_pickOneForTheDuelScreen() {
        Backend b = App.backend();
        ForumRoutes.state(b).now = LocalDate.now().atTime(7, 0);
        KJBUtils.setUserIdToKjbLib(App.app(), 1001, "学员一号", "");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // jumpCallWarListMoreActivity returns an intent rather than starting it, so App.open
        // starts the screen from that intent.
        CallWarListMoreActivity more = App.open(IntentUtil.jumpCallWarListMoreActivity(host, 1, 1, 501, "xuanZhan", "", "学员一号"));
        assertTrue(App.waitFor(() -> more.mAda != null && more.mAda.getCount() == 1, Duration.ofSeconds(10)));

        more.mLstV.performItemClick(null, 0, 0);
        // Picking a row finishes with result code 6 and puts the chosen EveryPraticeCallWarList in
        // the serializable "data" extra.
        assertEquals(6, shadowOf(more).getResultCode());
        assertEquals("学员二号", ((com.evdanix.duiba.everyday_exercise.entity.EveryPraticeCallWarList)
                shadowOf(more).getResultIntent().getSerializableExtra("data")).getUsername());
    }

    @Test
    public void publishedResult_showsRankAndHowManyAnswered() throws Exception {
        Backend b = App.backend();
        ForumRoutes.state(b).now = LocalDate.now().atTime(23, 0);
        KJBUtils.setUserIdToKjbLib(App.app(), 1001, "学员一号", "");
        // User 1002 submits all three answers and user 1001 only the first, so 1001's correct rate
        // is one of three, 33%.
        submit(1002, 501, "{\"9001\":\"B\",\"9002\":\"ABD\",\"9003\":\"A\"}");
        submit(1001, 501, "{\"9001\":\"B\"}");

        IntentUtil.jumpResultPublishActivity(Robolectric.buildActivity(Activity.class).setup().get(), 501);
        ResultPublishActivity result = (ResultPublishActivity) App.next();
        assertTrue(App.waitFor(() -> result.userResult != null, Duration.ofSeconds(10)));
        // Both alert views read "2" after these two submissions.
        assertEquals("2", ((android.widget.TextView) result.findViewById(R.id.result_publish_result_alert_tv)).getText().toString());
        assertEquals("2", ((android.widget.TextView) result.findViewById(R.id.result_publish_result_alert_tv02)).getText().toString());
        assertTrue(App.texts(result).contains("正确率 33%"));
    }

    @Test
    public void paperFetchedById_storesItsResultUnderTheDayGiven() throws Exception {
        // DB.getDB(context) opens the database once; doSaved and the later no-argument DB.getDB()
        // call use it.
        DB.getDB(App.app());
        new Gson().fromJson("{\"examinationPaperVo\":{\"id\":501,\"titles\":[]},\"userResult\":{\"id\":501,\"upre\":67}}",
                AnswerResInfo.class).doSaved(501, "2024-05-01");
        UserResult stored = DB.getDB().findFirst(Selector.from(UserResult.class).where("staTimeYMD", "=", "2024-05-01"));
        // A missing row gives -1, so the assert fails on a value rather than with a
        // NullPointerException.
        assertEquals(67, stored == null ? -1 : stored.getUpre());
    }

    @Test
    public void publishedResult_ofADuel_showsTheOpponent() throws Exception {
        Backend b = App.backend();
        ForumRoutes.state(b).now = LocalDate.now().atTime(23, 0);
        KJBUtils.setUserIdToKjbLib(App.app(), 1001, "学员一号", "");
        post("setEnroll", "userId=1001&paperId=501");
        // Enrolment and the duel are set through the routes before both users submit, so the
        // result screen has an opponent to show.
        post("setExeriseDuel", "id=2&duelId=1");
        submit(1002, 501, "{\"9001\":\"B\"}");
        submit(1001, 501, "{\"9001\":\"B\",\"9002\":\"ABD\",\"9003\":\"A\"}");

        IntentUtil.jumpResultPublishActivity(Robolectric.buildActivity(Activity.class).setup().get(), 501);
        ResultPublishActivity result = (ResultPublishActivity) App.next();
        assertTrue(App.waitFor(() -> result.userResult != null, Duration.ofSeconds(10)));
        assertTrue(App.texts(result), App.texts(result).contains("学员二号"));
    }
}
