package com.evdanix.tool_core.helper;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity last resumed, as the app's lifecycle callbacks report it, and whether the app is in
 * sight.
 */
public class TopActivityHolder {

    private static final TopActivityHolder INSTANCE = new TopActivityHolder();

    private WeakReference<Activity> top;
    private String mainActivityName;
    private boolean appVisible;

    public static TopActivityHolder getInstance() {
        return INSTANCE;
    }

    /** Records the resumed activity; mainActivityName names the app's main screen. */
    public void setActivity(Activity activity, String mainActivityName) {
        this.top = new WeakReference<>(activity);
        this.mainActivityName = mainActivityName;
    }

    public Activity getTopActivity() {
        return top == null ? null : top.get();
    }

    public void setAppVisible(boolean visible) {
        this.appVisible = visible;
    }
}
