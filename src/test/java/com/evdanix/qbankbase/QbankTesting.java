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

    /** The shown view whose text holds the given text, or null. */
    public static View containing(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, text, found, true);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View v, String text, List<View> found) {
        collect(v, text, found, false);
    }

    private static void collect(View v, String text, List<View> found, boolean part) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && (part ? ((TextView) v).getText().toString().contains(text) : ((TextView) v).getText().toString().equals(text))) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, found, part);
        }
    }

    /** Runs the screen until a view's text holds the text; that view, or null after 10 s. */
    public static View waitForContaining(Activity activity, String text) {
        final View[] found = new View[1];
        App.waitFor(() -> {
            App.idle(java.time.Duration.ofMillis(50));
            found[0] = containing(activity.getWindow().getDecorView(), text);
            return found[0] != null;
        }, java.time.Duration.ofSeconds(10));
        return found[0];
    }

    /** Taps the button with this text on the dialog shown last (once one shows it). */
    public static void clickDialogButton(String text) {
        final View[] button = new View[1];
        App.waitFor(() -> {
            App.idle(java.time.Duration.ofMillis(50));
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            button[0] = dialog == null ? null : withText(dialog.getWindow().getDecorView(), text);
            return button[0] != null;
        }, java.time.Duration.ofSeconds(10));
        if (button[0] == null) throw new AssertionError("no dialog button " + text + " on " + texts(org.robolectric.shadows.ShadowDialog.getLatestDialog()));
        click(button[0]);
    }

    private static String texts(android.app.Dialog dialog) {
        StringBuilder out = new StringBuilder();
        if (dialog != null) textsOf(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void textsOf(View v, StringBuilder out) {
        if (v instanceof TextView) out.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) textsOf(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Runs the app until it starts another screen; that screen, opened (null after 10 s). */
    public static Activity waitForNext() {
        final Activity[] next = new Activity[1];
        App.waitFor(() -> {
            App.idle(java.time.Duration.ofMillis(50));
            next[0] = App.next();
            return next[0] != null;
        }, java.time.Duration.ofSeconds(10));
        return next[0];
    }
}
