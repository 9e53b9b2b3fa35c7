/*
 * Tests the server API client against a stub backend. Each call posts its results as Messages to a
 * handler on the main looper. The test copies every message into answers, and answer(what) waits
 * for the first one with a given what and returns its data. A login reports state 0 for success or
 * 1 for refusal under what 2. A successful login also looks up VIP SKUs, and what 273 then
 * arrives. The tests also check that the session is visible through LoginUtils, UserUtils and
 * ShareUtil, and they cover registration, profile update, avatar upload and the live list.
 */
package com.garvador.app.Tiiku.Duia.KJZ.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garvador.app.Tiiku.Duia.KJZ.utils.LoginUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.ShareUtil;
import com.google.gson.JsonArray;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Users;
import duia.com.ssx.utils.UserUtils;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    /** The answers ServerApi hands to its caller's handler, by Message.what. */
    private final List<Message> answers = new ArrayList<>();
    /**
     * Messages are recycled once dispatch returns, so each one is copied with Message.obtain
     * before it is kept.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            answers.add(Message.obtain(msg));
        }
    };

    private Bundle answer(int what) {
        // Waits up to ten seconds. Because the first match wins, a test that repeats a call clears
        // answers first, or it would read the older result.
        assertTrue("answer " + what, App.waitFor(() -> answers.stream().anyMatch(m -> m.what == what), Duration.ofSeconds(10)));
        return answers.stream().filter(m -> m.what == what).findFirst().get().getData();
    }

    @Test
    public void login_keepsTheSessionTheOtherScreensReadAndTheUserIsNotVip() {
        Backend backend = App.backend();

        new ServerApi().loginUser("student@mail.example", "secret1", handler);

        // State 0 means the sign-in was accepted; what 273 follows once the VIP lookup has
        // finished.
        assertEquals(0, answer(2).getInt("state"));
        answer(273);
        assertTrue(LoginUtils.isLogin());
        assertEquals("1001", LoginUtils.getUserId());
        assertEquals("student", ShareUtil.getStringData(App.app(), "User_username", ""));
        assertEquals("secret1", LoginUtils.getUser().getPassword());
        assertFalse(LoginUtils.getIsVip());
        assertTrue(backend.log.stream().anyMatch(l -> l.endsWith("api.edu-app.example/eduApp/findVipSkusByUserId")));
        // the duia screens read the same session
        assertTrue(UserUtils.isLogin());
        assertEquals("1001", UserUtils.getUserId());

        // Signing out resets the user id to "0".
        LoginUtils.quitLogin();
        assertFalse(LoginUtils.isLogin());
        assertEquals("0", LoginUtils.getUserId());
    }

    @Test
    public void login_wrongPasswordIsRefused() {
        App.backend();

        new ServerApi().loginUser("student@mail.example", "wrong", handler);

        assertEquals(1, answer(2).getInt("state"));
        assertFalse(LoginUtils.isLogin());
    }

    @Test
    public void login_aFailedSignInWhileSignedInLooksUpNoVipForUser0() {
        Backend backend = App.backend();
        new ServerApi().loginUser("student@mail.example", "secret1", handler);
        answer(273);
        answers.clear();
        // Counts VIP lookups made so far, so the refused sign-in can be shown to add none.
        long lookups = backend.log.stream().filter(l -> l.endsWith("/eduApp/findVipSkusByUserId")).count();

        new ServerApi().loginUser("student@mail.example", "wrong", handler);

        assertEquals(1, answer(2).getInt("state"));
        // No 273 within two seconds and an unchanged lookup count together show the refusal
        // triggered no VIP lookup.
        assertFalse(App.waitFor(() -> answers.stream().anyMatch(m -> m.what == 273), Duration.ofSeconds(2)));
        assertEquals(lookups, backend.log.stream().filter(l -> l.endsWith("/eduApp/findVipSkusByUserId")).count());
    }

    @Test
    public void vipSkus_onlyAUserMadeVipOfThisSkuIsVip() {
        Backend backend = App.backend();
        JsonArray skus = new JsonArray();
        skus.add(1);
        // Gives user 1002 VIP for SKU 1 in the stub backend before that user signs in.
        Users.of(backend).byId(1002).add("vipSkus", skus);

        new ServerApi().loginUser("teacher@mail.example", "secret2", handler);

        answer(273);
        assertTrue(LoginUtils.getIsVip());
    }

    @Test
    public void register_thenProfileAndAvatarOfTheNewAccount() throws Exception {
        App.backend();
        ServerApi api = new ServerApi();

        api.registUser("newbie", "newbie@mail.example", "pw1", handler);
        assertEquals(0, answer(1).getInt("state"));
        answers.clear();
        // Registering the same email a second time is refused with state 1.
        api.registUser("newbie", "newbie@mail.example", "pw1", handler);
        assertEquals(1, answer(1).getInt("state"));
        answers.clear();

        api.loginUser("newbie@mail.example", "pw1", handler);
        assertEquals(0, answer(2).getInt("state"));
        answers.clear();
        // The empty first argument goes with a new password "pw2" and a new username "newbie2".
        // The username is then read back from prefs.
        api.uptUserInfo("", "pw2", "newbie2", handler);
        assertEquals(0, answer(1).getInt("state"));
        assertEquals("newbie2", ShareUtil.getStringData(App.app(), "User_username", ""));
        answers.clear();

        File pic = File.createTempFile("avatar", ".jpg");
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        // The id stored in the session is a string, so it is parsed to an int for the upload.
        api.uploadPic(Integer.parseInt(LoginUtils.getUserId()), pic, handler);
        assertEquals(0, answer(1).getInt("state"));
        // The stored avatar path is built from the user id, for example "/avatar/1001.jpg" for id
        // 1001.
        assertEquals("/avatar/" + LoginUtils.getUserId() + ".jpg", ShareUtil.getStringData(App.app(), "User_uri_head_pic", ""));
        answers.clear();

        // the old password no longer signs in
        api.loginUser("newbie@mail.example", "pw1", handler);
        assertEquals(1, answer(2).getInt("state"));
    }

    @Test
    public void liveList_ofTheSkuUnderTheAppName() {
        App.backend();

        new ServerApi().getRecentlyLiveList(1, 1, handler);

        // The live list arrives under what 1 as a string in "resInfoArray", which is searched for
        // the lecture title.
        Bundle data = answer(1);
        assertEquals(0, data.getInt("state"));
        assertTrue(data.getString("resInfoArray").contains("会计基础串讲"));
    }
}
