package com.evdanix.duiba.kjb_lib.activity;

import android.app.Activity;

import com.evdanix.duiba.kjb_lib.util.KJBUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.robolectric.Robolectric;

import testsupport.App;

/** What the forum tests share: a signed-in user, a host screen to start from, the page a URL shows. */
final class ForumTests {
    private ForumTests() {
    }

    static void signIn(int userId, String name) {
        KJBUtils.setUserIdToKjbLib(App.app(), userId, name, "");
    }

    /** A screen of the host app, from which the hub's calls start the forum. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static boolean shows(Activity activity, String text) {
        return App.waitFor(() -> App.texts(activity).contains(text), Duration.ofSeconds(10));
    }

    static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
