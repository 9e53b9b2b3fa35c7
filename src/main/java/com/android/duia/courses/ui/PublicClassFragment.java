package com.android.duia.courses.ui;

/**
 * The public-class list: whether it opens on its live tab.
 */
public class PublicClassFragment {
    public static final Companion Companion = new Companion();
    private static boolean initialToLive;

    public static final class Companion {
        public void setInitialToLive(boolean value) {
            initialToLive = value;
        }
    }
}
