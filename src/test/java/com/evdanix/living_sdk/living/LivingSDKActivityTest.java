/*
 * Drives the live-class room that lLivingSDKZBUtils.startLivingSdk opens for the LIVE entry. The
 * tests cover how a guest or a VIP gets a nickname, what an auditing class may do, how the chat
 * fragment takes its flags, how a recreated room restores and how a rating is sent. The logged-in
 * user and VIP flag sit on the LivingCache singleton: logIn sets them and tearDown clears them.
 * openRoom adds the class flag to the intent before the room starts. Screens the room starts for a
 * result are opened by hand, and their results are fed back through the room's shadow.
 */
package com.evdanix.living_sdk.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evdanix.living_sdk.R;
import com.evdanix.living_sdk.living.cache.LivingCache;
import com.evdanix.living_sdk.living.cache.UserCache;
import com.evdanix.zhibo.httpretrofit.VedioList;
import com.evdanix.zhibo.utlis.lLivingSDKZBUtils;
import com.google.gson.Gson;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.VideoRoutes;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class LivingSDKActivityTest {
    /**
     * One live entry: id 301 is what comments are filed under, and liveId "gs-30101" is what the
     * room takes as its address.
     */
    private static final VedioList LIVE = new Gson().fromJson(
            "{\"id\":301,\"skuId\":1,\"title\":\"会计基础串讲\",\"liveId\":\"gs-30101\",\"teacherId\":11,\"startTime\":\"19:30\",\"states\":0}",
            VedioList.class);

    @After
    public void tearDown() {
        // LivingCache is a singleton shared by every test in the process, so the user and VIP flag
        // are reset to keep one test's login from reaching the next.
        LivingCache.getInstance().setUserCache(null);
        LivingCache.getInstance().setVip(false);
    }

    /** A guest entering a live class from the list types a nickname; it is kept in NAME_SHARED and shown in the room. */
    @Test
    public void guestEntersWithTheNicknameTheyType() {
        App.backend();
        Application app = App.app();
        // With no logIn the cache holds no user, and the room asks for a nickname through
        // SelfNameActivity.
        lLivingSDKZBUtils.startLivingSdk(app, LIVE, true);
        LivingSDKActivity room = (LivingSDKActivity) App.next();
        assertEquals("gs-30101", room.Urladdress);

        Intent ask = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(SelfNameActivity.class.getName(), ask.getComponent().getClassName());
        // App.open builds the requested screen from the intent the room queued.
        SelfNameActivity self = App.open(ask);
        ((TextView) self.findViewById(R.id.et_nickname)).setText("小会计");
        self.findViewById(R.id.living_into_classroom).performClick();
        assertTrue(App.waitFor(self::isFinishing, Duration.ofSeconds(10)));
        // The typed name is saved under the key "name" in NAME_SHARED by the time the screen
        // closes.
        assertEquals("小会计", app.getSharedPreferences("NAME_SHARED", Context.MODE_PRIVATE).getString("name", null));

        // Hands the nickname screen's result code and intent back to the room as the system would;
        // the room then shows the name.
        shadowOf(room).receiveResult(ask, shadowOf(self).getResultCode(), shadowOf(self).getResultIntent());
        assertEquals("小会计", ((TextView) room.findViewById(R.id.living_nickname)).getText().toString());
    }

    /** A logged-in VIP gets the nickname the server assigns, and the chat hides the consult button. */
    @Test
    public void vipGetsServerNicknameAndNoConsult() {
        App.backend();
        Application app = App.app();
        // VIP user 1001 is asked through NameDialogActivity instead; its name field fills with the
        // server's "学员一号", and the positive button closes it with code 444.
        logIn(1001, true);
        LivingSDKActivity room = openRoom(app, 0);
        Intent ask = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(NameDialogActivity.class.getName(), ask.getComponent().getClassName());
        NameDialogActivity dialog = App.open(ask);
        TextView name = dialog.findViewById(R.id.tv_name);
        assertTrue(App.waitFor(() -> "学员一号".contentEquals(name.getText()), Duration.ofSeconds(10)));
        dialog.findViewById(R.id.tv_positive).performClick();
        assertEquals(444, shadowOf(dialog).getResultCode());

        // For a VIP, the consult button zixun_huang is hidden.
        assertEquals(View.GONE, room.findViewById(R.id.zixun_huang).getVisibility());
    }

    /** In an auditing class the chat bar does not open the input. */
    @Test
    public void auditorCannotSpeak() {
        App.backend();
        // With class flag 1 and no user, the chat bar shows the no-speaking toast, the input row
        // shuru_re stays hidden and the consult button stays shown.
        LivingSDKActivity room = openRoom(App.app(), 1);
        room.findViewById(R.id.chat_edittext_rl1).performClick();
        App.idle(Duration.ofSeconds(1));
        assertEquals("旁听班级不提供发言", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, room.findViewById(R.id.shuru_re).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.zixun_huang).getVisibility());
    }

    /** Each live room's chat takes that room's flags. */
    @Test
    public void newChatTakesTheFlagsOfItsRoom() {
        // The first instance has both flags false; the second must still report true for both, so
        // flags from an earlier instance must not carry over.
        LivingChatFragment.newInstance(false, false);
        LivingChatFragment chat = LivingChatFragment.newInstance(true, true);
        assertTrue(chat.isUserVip && chat.otherClass);
    }

    /** A VIP room the system recreates (state restore) comes back with its chat, still without the consult button. */
    @Test
    public void recreatedVipRoomKeepsItsChat() {
        App.backend();
        logIn(1001, true);
        Intent intent = openRoom(App.app(), 0).getIntent();
        // Rebuilds the room from the same intent, class flag included, and recreate() takes it
        // through saving and restoring its state.
        LivingSDKActivity room = Robolectric.buildActivity(LivingSDKActivity.class, intent).setup().recreate().get();
        App.idle(Duration.ofSeconds(1));
        assertEquals(View.GONE, room.findViewById(R.id.zixun_huang).getVisibility());
        room.findViewById(R.id.living_kou1).performClick();
    }

    /** Five scores and a text go to pushLiveComment; a partial rating is refused on the spot. */
    @Test
    public void commentNeedsAllScoresAndReachesTheServer() {
        Backend backend = App.backend();
        logIn(1001, false);
        LivingSDKActivity room = openRoom(App.app(), 0);
        // Page 1 of the room's pager holds the comment form.
        room.getViewPager().setCurrentItem(1);
        App.idle(Duration.ofSeconds(1));
        int[] bars = {R.id.comment_ratingbar1, R.id.comment_ratingbar2, R.id.comment_ratingbar3, R.id.comment_ratingbar4, R.id.comment_ratingbar5};
        ((RatingBar) room.findViewById(bars[0])).setRating(4);
        room.findViewById(R.id.bt_submit).performClick();
        assertEquals(room.getString(R.string.living_res_all), ShadowToast.getTextOfLatestToast());

        // With all five bars at 5 and a text, the success toast is awaited; the backend's first
        // stored comment must then carry that text and the entry's id 301 as liveId.
        for (int bar : bars) ((RatingBar) room.findViewById(bar)).setRating(5);
        ((TextView) room.findViewById(R.id.tv_comment)).setText("讲得很清楚");
        room.findViewById(R.id.bt_submit).performClick();
        assertTrue(App.waitFor(() -> room.getString(R.string.living_res_success).equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        assertEquals("讲得很清楚", VideoRoutes.state(backend).comments.get(0).get("content").getAsString());
        assertEquals(301, VideoRoutes.state(backend).comments.get(0).get("liveId").getAsInt());
    }

    /**
     * Stores a UserCache with just the user id on the singleton, and sets the VIP flag beside it.
     */
    private static void logIn(int userId, boolean vip) {
        UserCache user = new UserCache();
        user.setUserId(userId);
        LivingCache.getInstance().setUserCache(user);
        LivingCache.getInstance().setVip(vip);
    }

    private static LivingSDKActivity openRoom(Context ctx, int otherClass) {
        // commit() writes the nickname synchronously, so NAME_SHARED already holds one when the
        // room opens.
        ctx.getSharedPreferences("NAME_SHARED", Context.MODE_PRIVATE).edit().putString("name", "旁听生").commit();
        lLivingSDKZBUtils.startLivingSdk(ctx, LIVE, true);
        // startLivingSdk is given the application context, so the intent is taken from the
        // application's queue; the class flag is added before the room is built from it.
        Intent intent = shadowOf((Application) ctx).getNextStartedActivity();
        intent.putExtra(LivingConstants.LIVING_OTHERCLASS, otherClass);
        LivingSDKActivity room = App.open(intent);
        // One second of idling lets the room's posted work run before the caller checks it.
        App.idle(Duration.ofSeconds(1));
        return room;
    }
}
