package duia.com.ssx.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * The last address the WebView was asked to load, or null if none.
     */
    private static String url(WebView page) {
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void teacherPage_fromTheStudyScreen_showsTheTeachersAndRetriesAfterAnError() {
        App.backend();
        StudyActivityTest.wifi();
        StudyActivity study = StudyActivityTest.openStudy("1");
        study.findViewById(R.id.rl_more).performClick();
        WebTeacherActivity teacher = (WebTeacherActivity) App.next();
        WebView page = teacher.findViewById(R.id.webView);
        assertEquals("http://api.learnhub.example/duiaApp/learningTeacher", url(page));

        WebViewClient client = shadowOf(page).getWebViewClient();
        // The screen's own client is called with error code -2 and the page's address, as the
        // WebView would call it on a failed load.
        client.onReceivedError(page, -2, "offline", url(page));
        assertEquals(View.VISIBLE, teacher.noNetworkLayout.getVisibility());
        teacher.findViewById(R.id.againbutton).performClick();
        assertEquals(View.GONE, teacher.noNetworkLayout.getVisibility());
    }

    @Test
    public void anyAddress_opensInTheConsultPageWithItsScheme() {
        XNWebContentActivity content = App.open(new Intent(App.app(), XNWebContentActivity.class)
                .putExtra("loadUrl", "www.learnhub.example/activity/2016"));

        // The expected result of adding the scheme to an address that lacks one.
        assertEquals("http://www.learnhub.example/activity/2016", url(content.webView));
        content.findViewById(R.id.xn_rl_more).performClick();
        assertEquals(WebTeacherActivity.class.getName(), shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webLecture_showsTheChapterPageAndKeepsTheChapterList() {
        App.backend();
        StudyActivityTest.wifi();
        WebLectureActivity lecture = App.open(new Intent(App.app(), WebLectureActivity.class).putExtra("titleName", "总论")
                .putExtra("home_navigation", "2").putExtra("courseId", 868).putExtra("chapterId", 2201));

        assertEquals("http://api.learnhub.example/appLectureWap/onAppLectureDetail?courseId=868&chapterId=2201",
                url(lecture.webView));
        lecture.findViewById(R.id.tv_bar_right).performClick();
        // The chapter list is saved as "video_cjfg_01.json" in the app's files; the fetch ends
        // after the click, so the test waits for the file.
        assertTrue(App.waitFor(() -> App.app().getFileStreamPath("video_cjfg_01.json").exists(), Duration.ofSeconds(10)));
    }

    @Test
    public void webLecture_chapterListOffline_leavesNoSpinnerOnScreen() {
        ConnectivityManager cm = (ConnectivityManager) App.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the app sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        WebLectureActivity lecture = App.open(new Intent(App.app(), WebLectureActivity.class).putExtra("titleName", "总论")
                .putExtra("home_navigation", "2").putExtra("courseId", 868).putExtra("chapterId", 2201));

        lecture.findViewById(R.id.tv_bar_right).performClick();

        // The last dialog shown must be closed again, so no spinner is left on screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sisterApps_theChosenOneOpensInTheStore() {
        ZCOrZKActivity page = App.open(new Intent(App.app(), ZCOrZKActivity.class));

        page.findViewById(R.id.rb_zk).performClick();
        page.findViewById(R.id.bt_download).performClick();

        // Choosing rb_zk selects the app whose store id ends in ZKSSX.
        assertEquals("market://details?id=com.garvador.app.Tiiku.Duia.ZKSSX",
                shadowOf(App.app()).getNextStartedActivity().getData().toString());
    }
}
