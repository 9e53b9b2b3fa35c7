/*
 * Opens LandDuiaVideoPlayerActivity with a VideoCustomController in the "videoData" extra and
 * checks the player's address, start position and state. The online test listens for the local
 * ".intent.record" broadcast the screen sends when paused, and reads the watched seconds and
 * custom JSON from it. tearDown clears the statically held application so the next test starts
 * without it.
 */
package com.evdanix.duiavideomodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.evdanix.duiavideomiddle.player.LandDuiaVideoPlayer;
import com.evdanix.modulevideo.video.base.GSYBaseVideoPlayer;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.videotransfer.entity.VideoCustomController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class LandDuiaVideoPlayerActivityTest {

    @After
    public void tearDown() throws Exception {
        // AppContextHolder keeps the application statically: forget this test's one
        Field application = AppContextHolder.class.getDeclaredField("application");
        application.setAccessible(true);
        application.set(null, null);
    }

    /** An online lecture is resolved to its address and played from the saved progress; leaving sends the progress. */
    @Test
    public void onlineLecturePlaysAndLeavingSendsProgress() {
        App.backend();
        Context app = App.app();
        final List<Intent> records = new ArrayList<>();
        // Records are collected through LocalBroadcastManager, the same channel the screen sends
        // its progress broadcast on.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                records.add(intent);
            }
        }, new IntentFilter(app.getPackageName() + ".intent.record"));

        VideoCustomController video = new VideoCustomController(867, 0, 1);
        video.setLectureId(86712);
        video.setWatchProgress(12);
        video.setCustomJson("{\"courseId\":867,\"chapterId\":8671,\"lectureId\":86712}");
        ActivityController<LandDuiaVideoPlayerActivity> screen = open(app, video);
        LandDuiaVideoPlayer player = screen.get().findViewById(R.id.land_player);
        // The lecture's address is resolved after setup returns, so the test waits for PLAYING
        // before reading the URL and position.
        assertTrue(App.waitFor(() -> player.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, Duration.ofSeconds(10)));
        assertEquals("http://video.video-app.example/files/86712.mp4", player.getUrl());
        // The saved progress of 12 s becomes a start position of 12000 ms.
        assertEquals(12000, player.getCurrentPosition());

        // After a seek to 95000 ms, the record sent on pause reports 95, in whole seconds.
        player.seekTo(95000);
        // This must run before pause, which dispatches the activity callbacks that would otherwise
        // reach utilcode's lifecycle code.
        withoutUtilcodeLifecycle();
        screen.pause();
        // Lets the pause handling and the broadcast finish before the state and records are read.
        App.idle(Duration.ofSeconds(1));
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PAUSE, player.getCurrentState());
        assertEquals(95L, records.get(0).getLongExtra("watchProgress", -1));
        // The custom JSON comes back unchanged, so the receiver can tell which lecture the
        // progress belongs to.
        assertEquals(video.getCustomJson(), records.get(0).getStringExtra("customJson"));
    }

    /** A downloaded lecture plays its local file. */
    @Test
    public void cachedLecturePlaysTheLocalFile() {
        App.backend();
        Context app = App.app();
        File file = new File(app.getFilesDir(), "86711.mp4");
        VideoCustomController video = new VideoCustomController(867, 0, 3);
        video.setPlayData(file.getPath());
        video.setCustomJson("{}");
        LandDuiaVideoPlayer player = open(app, video).get().findViewById(R.id.land_player);
        assertEquals("file://" + file.getPath(), player.getUrl());
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
    }

    /**
     * utilcode's Utils (SPUtils) follows activity events with androidx.lifecycle classes, which are not on this class
     * path: its callbacks are taken off before the screen is paused.
     */
    private static void withoutUtilcodeLifecycle() {
        try {
            // INSTANCE is looked up by name; a missing class or field fails the test with an
            // IllegalStateException.
            java.lang.reflect.Field instance = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl").getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            App.app().unregisterActivityLifecycleCallbacks((android.app.Application.ActivityLifecycleCallbacks) instance.get(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ActivityController<LandDuiaVideoPlayerActivity> open(Context context, VideoCustomController video) {
        // setup() drives the activity through create, start and resume before the controller is
        // returned.
        Intent intent = new Intent(context, LandDuiaVideoPlayerActivity.class);
        intent.putExtra("videoData", video);
        return Robolectric.buildActivity(LandDuiaVideoPlayerActivity.class, intent).setup();
    }
}
