package com.evdanix.video.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Tells the video module who watches: the user, whether the user bought the sku, whether the
 * class-package ads are dropped, and the user's key to the videos.
 */
public class VideoPlayerLauncher {
    private static final VideoPlayerLauncher INSTANCE = new VideoPlayerLauncher();

    public static VideoPlayerLauncher getInstance() {
        return INSTANCE;
    }

    public void launch(Context context, int userId, boolean isVip, boolean deleteBaoban, String videoKey) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("video_user_id", userId)
                .putBoolean("video_is_vip", isVip)
                .putBoolean("video_delete_baoban", deleteBaoban)
                .putString("video_key", videoKey)
                .apply();
    }
}
