/*
 * Checks the hub's home page against the test backend: course covers, today's live strip, the
 * answer list, the exam countdown, switching subjects, the VIP variant and picking the exam date.
 * Every hub opened goes through openHub, which records it so closeHubs can unregister it from the
 * shared EventBus after the test. The exam date is either stored beforehand in preferences or
 * picked through AlertTimeActivity. In both cases it is thirty days ahead, so the countdown reads
 * thirty days.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivityTest;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import com.garvador.app.Tiiku.Duia.KJZ.cache.ACache;
import com.garvador.app.Tiiku.Duia.KJZ.utils.ShareUtil;
import com.garvador.app.Tiiku.Duia.KJZ.view.fancycoverflow.FancyCoverFlow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.com.ssx.activity.main.StudyActivity;
import duia.com.ssx.activity.usercenter.AlertTimeActivity;
import duia.com.ssx.utils.PrefsUtils;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Per instance, since JUnit creates a new test object for each test. It also holds the hub
     * reopened by the date-picking flow.
     */
    private final List<Activity> hubs = new ArrayList<Activity>();

    /** The bus outlives a test: the hubs this test opened stop listening to it. */
    @After
    public void closeHubs() {
        for (Activity hub : hubs) {
            if (EventBus.getDefault().isRegistered(hub)) {
                EventBus.getDefault().unregister(hub);
            }
        }
    }

    private HomeActivity_ openHub() {
        HomeActivity_ hub = HomeActivityTest.openHub();
        hubs.add(hub);
        return hub;
    }

    private static Intent nextStarted() {
        return shadowOf(App.app()).getNextStartedActivity();
    }

    /**
     * Today plus thirty days, which the countdown shows as "距考试还有30天".
     */
    private static Calendar inThirtyDays() {
        Calendar exam = Calendar.getInstance();
        exam.add(Calendar.DAY_OF_MONTH, 30);
        return exam;
    }

    @Test
    public void start_homeShowsTheSubjectsCoursesLiveClassAnswersAndCountdown_andACoverOpensItsCourse() {
        App.backend();
        Calendar exam = inThirtyDays();
        // Year, month and day are stored as separate strings. The month is Calendar's own value,
        // which counts from zero.
        PrefsUtils.putString(App.app(), "0-test_time_year", String.valueOf(exam.get(Calendar.YEAR)));
        PrefsUtils.putString(App.app(), "0-test_time_monthOfYear", String.valueOf(exam.get(Calendar.MONTH)));
        PrefsUtils.putString(App.app(), "0-test_time_dayOfMonth", String.valueOf(exam.get(Calendar.DAY_OF_MONTH)));
        HomeActivity_ hub = openHub();
        FancyCoverFlow covers = hub.findViewById(R.id.fcf_home_video);
        ViewGroup answers = hub.findViewById(R.id.isl_home_answer);
        ViewGroup elite = hub.findViewById(R.id.ll_home_elite);

        // The covers, live strip and both answer lists fill in from the server, so the test polls
        // until all four are ready. A selected position above 0 leaves a cover after it to tap.
        assertTrue(App.waitFor(() -> covers.getSelectedItemPosition() > 0 && hub.findViewById(R.id.rl_home_living).isShown()
                && answers.getChildCount() > 0 && elite.getChildCount() > 0, Duration.ofSeconds(10)));
        String texts = App.texts(hub);
        assertTrue(texts.contains("正在直播：会计基础串讲"));
        assertTrue(texts.contains("距考试还有30天"));
        // the notice of the subject, and the consult entry of a user who has not bought a class
        assertTrue(texts.contains("直播课表"));
        assertTrue(hub.findViewById(R.id.tv_home_xn).isShown());
        // the newest questions; the answered one shows who answered it
        assertEquals("会计基础复习资料分享", ((TextView) answers.getChildAt(0).findViewById(R.id.tv_itemanswer_title)).getText().toString());
        View answered = answers.getChildAt(1);
        assertEquals("借贷记账法怎么理解？", ((TextView) answered.findViewById(R.id.tv_itemanswer_title)).getText().toString());
        assertTrue(answered.findViewById(R.id.iv_answeritem_user1).isShown());
        assertEquals("借贷记账法怎么理解？", ((TextView) elite.getChildAt(0)).getText().toString());

        // the cover after the first is the subject's second course
        while (nextStarted() != null) { }
        // The cover after the selected one opens its course in StudyActivity, whose bar title
        // names the subject's second course.
        covers.performItemClick(null, covers.getSelectedItemPosition() + 1, 0);
        Activity study = App.next();
        assertTrue(study instanceof StudyActivity);
        assertEquals("财经法规2016新大纲", ((TextView) study.findViewById(R.id.bar_title)).getText().toString());

        // the live tab hides the home page
        hub.findViewById(R.id.tv_tab_zhibo).performClick();
        App.idle(Duration.ofMillis(100));
        assertFalse(covers.isShown());
    }

    @Test
    public void subjectWithoutALiveClassToday_hidesTheLiveStrip() {
        App.backend();
        HomeActivity_ hub = openHub();
        View strip = hub.findViewById(R.id.rl_home_living);
        ViewGroup answers = hub.findViewById(R.id.isl_home_answer);
        // Waits until the first subject's page has loaded and its main data is cached in ACache
        // under "main" before switching subjects.
        assertTrue(App.waitFor(() -> strip.isShown() && answers.getChildCount() > 0
                && ACache.get(hub).getAsString("main") != null, Duration.ofSeconds(10)));

        hub.findViewById(R.id.tv_main_title).performClick();
        ListView skus = (ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView();
        // Item 1 of the subject popup is the second subject. It has no live class today and no
        // answers, so the strip hides and the list empties.
        skus.performItemClick(null, 1, 1);

        assertTrue(App.waitFor(() -> strip.getVisibility() == View.GONE && answers.getChildCount() == 0, Duration.ofSeconds(10)));
        assertEquals("初级会计职称", ((TextView) hub.findViewById(R.id.tv_main_title)).getText().toString());
    }

    @Test
    public void vipUser_getsNoConsultEntry() {
        App.backend();
        // With the "isvip" flag set before the hub opens, the home shows the teacher entry instead
        // of the consult entry.
        ShareUtil.saveBooleanData(App.app(), "isvip", true);
        HomeActivity_ hub = openHub();

        assertTrue(hub.findViewById(R.id.tv_home_teacher).isShown());
        assertFalse(hub.findViewById(R.id.tv_home_xn).isShown());
    }

    @Test
    public void examDate_isPickedFromTheHomeAndCountedDown() {
        App.backend();
        HomeActivity_ hub = openHub();
        assertTrue(App.texts(hub).contains("点击设置考试时间"));
        while (nextStarted() != null) { }

        hub.findViewById(R.id.ll_home_examtime).performClick();
        AlertTimeActivity alert = (AlertTimeActivity) App.next();
        // opened from the home, its back goes back to it
        assertFalse(alert.findViewById(R.id.back_title).isShown());
        Calendar exam = inThirtyDays();
        ((DatePicker) alert.findViewById(R.id.date_picker)).updateDate(exam.get(Calendar.YEAR), exam.get(Calendar.MONTH),
                exam.get(Calendar.DAY_OF_MONTH));
        alert.findViewById(R.id.btn_save).performClick();
        // Saving on the picker opens a second screen with its own save button. Saving there
        // reopens the hub, which is added to hubs so closeHubs also unregisters it.
        App.next().findViewById(R.id.btn_save).performClick();
        Activity back = App.next();
        hubs.add(back);

        assertTrue(back instanceof HomeActivity_);
        assertTrue(App.texts(back).contains("距考试还有30天"));
    }
}
