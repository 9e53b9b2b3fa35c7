/*
 * Tests the study screen of a course, chosen by the "home_navigation" extra, along with helpers
 * that other tests reuse. In the video tab, tapping a lecture queues it in MyDownloadDao, and the
 * download manager then fetches the file into the cache path; a signed-out user is sent to login
 * instead. The offline button opens the cache screen only for a signed-in user. The lecture tab
 * opens a chapter document that DownloadLectureIntentService fetches once; a second visit reads it
 * from disk.
 */
package duia.com.ssx.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import duia.com.ssx.activity.cache.CacheActivity;
import duia.com.ssx.activity.download.DownloadManager;
import duia.com.ssx.activity.download.DownloadService;
import duia.com.ssx.activity.login.LoginActivity;
import duia.com.ssx.bean.User;
import duia.com.ssx.db.MyDownloadDao;
import duia.com.ssx.service.DownloadLectureIntentService;
import duia.com.ssx.utils.CachePathUtils;
import duia.com.ssx.utils.UserUtils;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class StudyActivityTest {

    /**
     * The lecture title is the key in both MyDownloadDao and DownloadManager, and it is also the
     * cached file's name.
     */
    static final String LECTURE = "会计的概念";

    public static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) App.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a connected Wi-Fi network the active one, replacing any network set earlier in the
        // test.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The seed's student, signed in as the login screen keeps an account. */
    public static void login() {
        User user = new User();
        user.setId(1001);
        user.setUsername("student");
        user.setEmail("student@mail.example");
        user.setPassword("secret1");
        user.setRegistDate("2016-03-01");
        // Matches the account LoginActivityTest signs in with: id 1001 and the same password.
        UserUtils.login(user);
    }

    /** The study screen of a course, as the intent with home_navigation opens it; the tab's list once loaded. */
    static StudyActivity openStudy(String course) {
        return App.open(new Intent(App.app(), StudyActivity.class).putExtra("home_navigation", course));
    }

    static ListView loaded(StudyActivity study, int listId) {
        // The list fills only after the course loads, so the test polls until the list exists, has
        // an adapter and holds at least one row; still false after ten seconds fails the test.
        assertTrue(App.waitFor(() -> {
            ListView list = study.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
        }, Duration.ofSeconds(10)));
        ListView list = study.findViewById(listId);
        // Rows are created only here, so getChildAt works on the returned list.
        shadowOf(list).populateItems();
        return list;
    }

    /** The next start of the lecture download service (other services the app starts are passed over), or null. */
    static Intent lectureDownload() {
        // Each getNextStartedService call consumes one start, so other services before a match are
        // dropped. A later call sees only newer starts, and null means no remaining start is this
        // service.
        for (Intent started = shadowOf(App.app()).getNextStartedService(); started != null;
                started = shadowOf(App.app()).getNextStartedService()) {
            if (DownloadLectureIntentService.class.getName().equals(started.getComponent().getClassName())) return started;
        }
        return null;
    }

    private static String downloadState(String title) {
        MyDownloadDao dao = new MyDownloadDao(App.app());
        // The tests expect "false" once a lecture is queued, "true" once it is downloaded, and ""
        // when it was never queued.
        String state = dao.find(title);
        dao.closeDB();
        return state;
    }

    @Test
    public void videoTab_listsTheCourseAndQueuesALectureForTheOfflineCache() {
        App.backend();
        wifi();
        login();
        StudyActivity study = openStudy("1");

        assertEquals("会计基础2016新大纲", ((TextView) study.findViewById(R.id.bar_title)).getText().toString());
        ListView list = loaded(study, R.id.lv_video);
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getChildAt(0);
        assertEquals("总论", ((TextView) first.findViewById(R.id.tv_chapter_name)).getText().toString());
        assertEquals("缓存", ((TextView) first.findViewById(R.id.tv_lecture_state)).getText().toString());

        list.performItemClick(first, 0, 0);

        // Right after the tap the lecture is queued but not yet downloaded.
        assertEquals("false", downloadState(LECTURE));
        DownloadManager manager = DownloadService.getDownloadManager(App.app());
        assertTrue(App.waitFor(() -> manager.getDownloadInfo(LECTURE).getState() == HttpHandler.State.SUCCESS,
                Duration.ofSeconds(10)));
        assertEquals("true", downloadState(LECTURE));
        // 64 * 1024 is 65536 bytes, the size expected for the served video; the argument 1 matches
        // course "1", opened above.
        assertEquals(64 * 1024, new File(CachePathUtils.getCachePath(1, false), LECTURE + ".mp4").length());
    }

    @Test
    public void videoTab_sendsALoggedOutUserToTheLoginBeforeAnyDownload() {
        App.backend();
        wifi();
        StudyActivity study = openStudy("1");
        ListView list = loaded(study, R.id.lv_video);

        list.performItemClick(list.getChildAt(0), 0, 0);

        assertEquals(LoginActivity.class.getName(), shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());
        // "" shows that nothing was queued for the signed-out user.
        assertEquals("", downloadState(LECTURE));
    }

    @Test
    public void offlineButton_opensTheCacheOnlyForALoggedInUser() {
        App.backend();
        StudyActivity study = openStudy("2");
        View offline = study.findViewById(R.id.tv_bar_right);
        assertEquals("离线", ((TextView) offline).getText().toString());

        offline.performClick();
        // Signed out, the button starts login; after login the same button starts the cache
        // screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());

        login();
        offline.performClick();
        assertEquals(CacheActivity.class.getName(), shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lectureTab_opensTheChapterDocumentOnceDownloaded() throws Exception {
        App.backend();
        wifi();
        StudyActivity study = openStudy("1");
        study.findViewById(R.id.rl_layout_lecture).performClick();
        ListView chapters = loaded(study, R.id.lv_lecture);
        assertEquals(2, chapters.getAdapter().getCount());

        chapters.performItemClick(chapters.getChildAt(0), 0, 0);
        Intent open = shadowOf(App.app()).getNextStartedActivity();
        assertEquals("总论", open.getStringExtra("titleName"));
        // Robolectric records starts without creating the activities, so the recorded intent is
        // replayed to open the lecture screen.
        LectureContentActivity lecture = App.open(open);
        Intent download = lectureDownload();
        // Robolectric does not run started services by itself, so the test runs the service on the
        // captured intent, with no flags and start id 1.
        Robolectric.buildIntentService(DownloadLectureIntentService.class, download).create().startCommand(0, 1);

        WebView page = lecture.findViewById(R.id.webView);
        File document = new File(CachePathUtils.getLecturePath(1), "总论.docx");
        assertTrue(App.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null, Duration.ofSeconds(10)));
        // Only the path is compared, so the scheme of the loaded address does not matter.
        assertEquals(document.getPath(), Uri.parse(shadowOf(page).getLastLoadedUrl()).getPath());
        assertTrue(new String(Files.readAllBytes(document.toPath()), StandardCharsets.UTF_8).startsWith("总论"));

        // opened again, the document on disk is shown without a download
        LectureContentActivity again = App.open(open);
        // Null means this second screen started no lecture download; the first start was already
        // consumed above.
        assertNull(lectureDownload());
        assertEquals(document.getPath(), Uri.parse(shadowOf((WebView) again.findViewById(R.id.webView)).getLastLoadedUrl()).getPath());
        assertFalse(again.errorImage.getVisibility() == View.VISIBLE);
    }
}
