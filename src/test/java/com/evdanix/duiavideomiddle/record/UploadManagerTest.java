/*
 * Tests UploadManager's study records for user 1001 against the video backend. A saved course and
 * a broadcast from the player create a record through VideoProgressReceiver, which is then
 * uploaded and summarised. Other tests send a watch statistic or seed server history and pull it
 * back in pages. setUp and tearDown clear static singletons by reflection so that the database and
 * signed-in user of one test do not leak into the next.
 */
package com.evdanix.duiavideomiddle.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.evdanix.duiavideomiddle.bean.Chapters;
import com.evdanix.duiavideomiddle.bean.Course;
import com.evdanix.duiavideomiddle.bean.Lecture;
import com.evdanix.duiavideomiddle.bean.UploadBean;
import com.evdanix.duiavideomiddle.dao.UploadBeanOprDao;
import com.evdanix.duiavideomiddle.dao.VideoDbHelper;
import com.evdanix.duiavideomiddle.dao.VideoListDao;
import com.evdanix.duiavideomiddle.utils.SpUtils;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.VideoRoutes;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest {
    private Backend backend;
    private Context app;

    @Before
    public void setUp() throws Exception {
        backend = App.backend();
        app = App.app();
        AppContextHolder.getInstance().init(App.app());
        UserInfoEntity user = new UserInfoEntity();
        user.setId(1001);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        // VideoListDao keeps its instance in the static field instence. Nulling it and releasing
        // VideoDbHelper makes the next getInstence build a new DAO instead of reusing one bound to
        // an earlier test's context.
        Field dao = VideoListDao.class.getDeclaredField("instence");
        dao.setAccessible(true);
        dao.set(null, null);
        VideoDbHelper.release();
    }

    @After
    public void tearDown() throws Exception {
        // AppContextHolder keeps the application statically: forget this test's one
        Field application = AppContextHolder.class.getDeclaredField("application");
        application.setAccessible(true);
        application.set(null, null);
        LoginUserInfoHelper.getInstance().reset();
        // Without this, the receiver registered by playerRecords150Seconds would stay registered
        // for later tests.
        VideoProgressReceiver.unregister(app);
        VideoDbHelper.release();
    }

    /**
     * The progress the player records is kept as the lecture's study record and uploaded; the course summary reads
     * "第N章第M节" with the time watched.
     */
    @Test
    public void recordedProgressIsKeptUploadedAndSummarised() {
        playerRecords150Seconds();
        // History is keyed "userId/lectureId", here user 1001 and lecture 210102.
        assertTrue(App.waitFor(() -> VideoRoutes.state(backend).history.containsKey("1001/210102"), Duration.ofSeconds(10)));
        JsonObject sent = VideoRoutes.state(backend).history.get("1001/210102");
        assertEquals("150", sent.get("timeProgress").getAsString());
        assertTrue(App.waitFor(() -> UploadBeanOprDao.getInstance().findAllUpdateData(app, 2).size() == 1, Duration.ofSeconds(10)));
        assertEquals(true, UploadBeanOprDao.getInstance().findUploadBeanByLectureId(210102, 1001, app).getWatchDate() != null);
        // Lecture 210102 is the second lecture of the chapter with order 1, and 150 s is 2 min 30
        // s, which gives "第1章第2节02:30".
        assertEquals("第1章第2节02:30", new UploadManager(app).getLastVideoInfo(app, 867));
    }

    /** The player's watch statistics are no study record: the history pulled back keeps the progress watched. */
    @Test
    public void aWatchStatisticLeavesTheStudyRecord() {
        playerRecords150Seconds();
        assertTrue(App.waitFor(() -> UploadBeanOprDao.getInstance().findAllUpdateData(app, 2).size() == 1, Duration.ofSeconds(10)));

        // the player's statistic of the same lecture, sent later (no time watched yet)
        new UploadManager(app).uploadWatchRecord(867, 0, 2101, 210102, 0, 0, 0, 600, System.currentTimeMillis(), "task", 0, 0, 0, 3);
        // Two uploads reach uploadVideoHistory: the recorded progress and this statistic. Waiting
        // for both makes sure the download below already sees the statistic.
        assertTrue(App.waitFor(() -> backend.log.stream().filter(l -> l.endsWith("/duiaApp/uploadVideoHistory")).count() == 2, Duration.ofSeconds(10)));
        new UploadManager(app).downloadVideoHistory(null);
        // After the pull, the query with argument 0 returns one record. The summary still reads
        // 02:30, so the statistic's zero watched time did not replace the 150 s.
        assertTrue(App.waitFor(() -> UploadBeanOprDao.getInstance().findAllUpdateData(app, 0).size() == 1, Duration.ofSeconds(10)));
        assertEquals("第1章第2节02:30", new UploadManager(app).getLastVideoInfo(app, 867));
    }

    /** History is pulled 100 records a page until a short page; the cursor is kept per user. */
    @Test
    public void historyIsPulledInPagesOfHundred() {
        // Seeds 150 records for lectures 300001 to 300150, each with a larger updateDate than the
        // one before.
        for (int i = 1; i <= 150; i++) {
            JsonObject rec = new JsonObject();
            rec.addProperty("userId", 1001);
            rec.addProperty("courseId", 867);
            rec.addProperty("lectureId", 300000 + i);
            rec.addProperty("progress", "50");
            rec.addProperty("timeProgress", "60");
            rec.addProperty("isFinish", 0);
            rec.addProperty("updateDate", 1700000000000L + i);
            VideoRoutes.state(backend).history.put("1001/" + (300000 + i), rec);
        }
        // At 100 per page this takes two pages, 100 then 50, and the short page of 50 ends the
        // pulling.
        new UploadManager(app).downloadVideoHistory(null);

        assertTrue(App.waitFor(() -> UploadBeanOprDao.getInstance().findListUploadBean(app, 867, 1001).size() == 150, Duration.ofSeconds(15)));
        // The cursor saved under "updatedowntime" plus the user id is the newest updateDate seen:
        // 1700000000000 + 150.
        assertEquals(1700000000150L, SpUtils.getLong(app, "updatedowntime1001", 0));
        UploadBean last = UploadBeanOprDao.getInstance().findLastOneByCourseId(app, 867, 1001);
        // The last record for the course is lecture 300150, the one with the newest updateDate.
        assertEquals(300150, last.getLectureId());
    }

    /** The player records 150 s watched of the second lecture of a saved course. */
    private void playerRecords150Seconds() {
        savedCourse();
        VideoProgressReceiver.register(app);
        // The action is the package name plus ".intent.record", the same broadcast the player
        // screen sends when a lecture is paused.
        Intent record = new Intent(app.getPackageName() + ".intent.record");
        record.putExtra("isFinish", 0);
        record.putExtra("watchProgress", 150L);
        // customJson carries the course, chapter and lecture ids the record is stored under.
        record.putExtra("customJson", "{\"courseId\":867,\"chapterId\":2101,\"lectureId\":210102}");
        LocalBroadcastManager.getInstance(app).sendBroadcast(record);
    }

    private void savedCourse() {
        // Builds course 867 with one chapter of order 1, holding lectures 210101 and 210102 at
        // orders 1 and 2. These orders make up the "第1章第2节" part of the summary.
        Course course = new Course();
        course.id = 867;
        course.title = "会计基础2016新大纲";
        Chapters chapter = new Chapters();
        chapter.id = 2101;
        chapter.courseId = 867;
        chapter.chapterName = "总论";
        chapter.chapterOrder = 1;
        chapter.lectures = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            Lecture lecture = new Lecture();
            lecture.id = 210100 + i;
            lecture.courseId = 867;
            lecture.chapterId = 2101;
            lecture.lectureOrder = i;
            lecture.lectureName = "第" + i + "讲";
            chapter.lectures.add(lecture);
        }
        VideoListDao.getInstence(app).saveCourse(course, List.of(chapter));
    }
}
