/*
 * Drives the forum's home, board list, board topics, user page and special-topic screens, each
 * opened from a bare host Activity through an IntentUtil jump and taken with App.next().
 * ForumTests.shows waits up to ten seconds for a text, so checks on lists and adapters come after
 * the backend's topics have loaded. In the backend's data, "借贷记账法怎么理解？" belongs to board 1 and
 * user 1001, and "会计基础复习资料分享" belongs to user 1002.
 */
package com.evdanix.duiba.kjb_lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.evdanix.duiba.kjb_lib.fragment.NewsFragment;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class LunTanHomeActivityTest {

    @Test
    public void home_fromTheHub_showsTheTabsAndTheTopicsOfTheGroup() {
        Backend b = App.backend();
        IntentUtil.jumpKjbLibHomeActivity(ForumTests.host());
        LunTanHomeActivity home = (LunTanHomeActivity) App.next();

        assertTrue(ForumTests.shows(home, "置顶：论坛发帖须知"));
        String texts = App.texts(home);
        assertTrue(texts.contains("推荐") && texts.contains("最新") && texts.contains("精华"));
        // instantiateItem on the pager's own adapter returns the page object of tab 0, cast to
        // NewsFragment, and its list must hold four topics.
        NewsFragment recommended = (NewsFragment) home.kjbActivityLuntanHomeVp.getAdapter().instantiateItem(home.kjbActivityLuntanHomeVp, 0);
        assertEquals(4, recommended.getAdapter().getCount());
        assertTrue(b.log.stream().anyMatch(line -> line.endsWith("/duibaApp/findCategory")));
    }

    @Test
    public void essenceTab_listsOnlyEssenceTopics() {
        App.backend();
        IntentUtil.jumpKjbLibHomeActivity(ForumTests.host());
        LunTanHomeActivity home = (LunTanHomeActivity) App.next();
        assertTrue(ForumTests.shows(home, "置顶：论坛发帖须知"));

        ViewPager pager = home.kjbActivityLuntanHomeVp;
        // Selecting page 2 first makes the pager create that tab; the wait covers the time before
        // its adapter is set, and exactly one essence topic must follow.
        pager.setCurrentItem(2);
        NewsFragment essence = (NewsFragment) pager.getAdapter().instantiateItem(pager, 2);
        assertTrue(App.waitFor(() -> essence.getAdapter() != null, Duration.ofSeconds(10)));
        assertEquals(1, essence.getAdapter().getCount());
        assertEquals("借贷记账法怎么理解？", essence.getAdapter().getItem(0).getTitle());
    }

    @Test
    public void boards_openTheTopicListOfABoard() {
        App.backend();
        IntentUtil.jumpCategoryListActivity(ForumTests.host());
        CategoryListActivity boards = (CategoryListActivity) App.next();
        assertTrue(ForumTests.shows(boards, "求助"));
        // The board list is a screen of its own, so the home tabs' labels must not appear on it.
        assertFalse(App.texts(boards).contains("推荐"));

        ListView list = boards.findViewById(com.evdanix.duiba.kjb_lib.R.id.kjb_category_list_lv);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // peek leaves the intent queued so App.next() can still open it; the first row's board
        // carries categoryID 1.
        Intent started = shadowOf(App.app()).peekNextStartedActivity();
        assertEquals(1, started.getIntExtra("categoryID", 0));
        TopicListActivity board = (TopicListActivity) App.next();
        assertTrue(ForumTests.shows(board, "借贷记账法怎么理解？"));
        // Board 1 lists its own topic but not the one from another board.
        assertFalse(App.texts(board).contains("会计基础复习资料分享"));
    }

    @Test
    public void userPage_showsTheUsersTopicsAndTheirCount() {
        App.backend();
        IntentUtil.jumpHeCenter(ForumTests.host(), 1002, "学员二号", "");
        HeCenterActivity page = (HeCenterActivity) App.next();
        // User 1002's page shows a post count of 3 and that user's topic, but not user 1001's.
        assertTrue(ForumTests.shows(page, "发帖 3"));
        assertTrue(ForumTests.shows(page, "会计基础复习资料分享"));
        assertFalse(App.texts(page).contains("借贷记账法怎么理解？"));
    }

    @Test
    public void specialTopics_showTheBannersTopics() {
        App.backend();
        // Special topic 1 shows the title passed in and both seeded topics.
        IntentUtil.jumpCustomActivity(ForumTests.host(), 1, "考前必看");
        CustomTopicActivity special = (CustomTopicActivity) App.next();
        assertTrue(ForumTests.shows(special, "会计基础复习资料分享"));
        assertTrue(App.texts(special).contains("考前必看"));
        assertTrue(App.texts(special).contains("借贷记账法怎么理解？"));
    }
}
