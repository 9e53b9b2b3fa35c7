package com.evdanix.qbankbase;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.qbankbase.config.QbankSubjectConfig;

import java.util.ArrayList;
import java.util.List;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import testsupport.App;
import userinfo.UserIdUtils;

/** What the question-bank tests share: sku 1 with a subject chosen, a signed-in user, finding views by their text. */
public final class QbankTesting {
    private QbankTesting() {
    }

    public static void chooseSubject(int subjectCode, String name) {
        UserIdUtils.setSku(App.app(), 1);
        QbankSubjectConfig.getInstance().setSubjectCode(subjectCode);
        QbankSubjectConfig.getInstance().setSubjectName(name);
    }

    public static void login(int id) {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(id);
        user.setUsername("student" + id);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
    }

    public static void logout() {
        LoginUserInfoHelper.getInstance().setUserInfo(new UserInfoEntity());
    }

    public static void grantStorage() {
        shadowOf(App.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the screen (layout, network answers) until a view shows the text; that view, or null after 10 s. */
    public static View waitForText(Activity activity, String text) {
        final View[] found = new View[1];
        App.waitFor(() -> {
            App.idle(java.time.Duration.ofMillis(50));
            found[0] = withText(activity, text);
            return found[0] != null;
        }, java.time.Duration.ofSeconds(10));
        return found[0];
    }

    /** Taps the view, or the nearest of its parents that listens for taps (a list row). */
    public static void click(View view) {
        View v = view;
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        (v == null ? view : v).performClick();
    }

    /** The next screen the app asked for, as an intent (not opened). */
    public static android.content.Intent nextIntent() {
        return shadowOf(App.app()).getNextStartedActivity();
    }

    /** The shown view whose text is the given text, or null. */
    public static View withText(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    public static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    private static void collect(View v, String text, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, found);
        }
    }
}
