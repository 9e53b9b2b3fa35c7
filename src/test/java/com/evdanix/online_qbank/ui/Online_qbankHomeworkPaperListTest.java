/*
 * Walks from the home screen's homework page to the per-subject course list. The homework fragment
 * must list one subject. Tapping that subject opens the paper list, which must show two courses
 * and the not-answered, not-uploaded and homework texts.
 */
package com.evdanix.online_qbank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.evdanix.online_qbank.OnlineBank;
import com.evdanix.online_qbank.ui.fragment.Online_qbankHomeworkList;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class Online_qbankHomeworkPaperListTest {

    @Test
    public void homeworkTab_listsTheSubjects_andASubjectItsCourses() throws Exception {
        App.backend();
        OnlineBank.open();
        OnlineBank.install();
        Online_qbankHomeActivity_ home = App.open(new Intent(App.app(), Online_qbankHomeActivity_.class));

        // Page 3 is the homework fragment. Its list field stays null until the fragment's view is
        // built, so the wait checks for null before the count.
        home.online_home_viewPager.setCurrentItem(3);
        Online_qbankHomeworkList homework = (Online_qbankHomeworkList) home.fragmentList.get(3);
        assertTrue(App.waitFor(() -> homework.homework_list != null && homework.homework_list.getCount() == 1, Duration.ofSeconds(10)));
        assertEquals("会计基础作业", homework.homework_list.getItemAtPosition(0));
        homework.homework_list.performItemClick(null, 0, 0);

        // The tap on the subject starts the course list, fetched here as the next activity.
        Activity courses = App.next();
        assertTrue(courses instanceof Online_qbankHomeworkPaperList_);
        ListView list = ((Online_qbankHomeworkPaperList_) courses).olqbank_gridview_topic;
        assertEquals(2, list.getCount());
        String texts = App.texts(courses);
        assertTrue(texts, texts.contains("第1次课 会计概述"));
        assertTrue(texts.contains("未答题"));
        assertTrue(texts.contains("未上传"));
        assertTrue(texts.contains("家庭作业"));
    }
}
