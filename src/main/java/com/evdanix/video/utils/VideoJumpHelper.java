package com.evdanix.video.utils;

import android.content.Context;
import android.content.Intent;

import com.evdanix.video.bean.UserVideoInfo;
import com.google.gson.Gson;

/**
 * Opens a course in the video module: its chapter list (isToListActivity 0) or its player.
 */
public class VideoJumpHelper {
    private static final VideoJumpHelper INSTANCE = new VideoJumpHelper();

    public static VideoJumpHelper getInstance() {
        return INSTANCE;
    }

    public void jumpToVideo(Context context, UserVideoInfo info, int from) {
        String screen = info.getIsToListActivity() == 0 ? "com.evdanix.video.StudyActivity" : "com.evdanix.video.VideoPlayActivity";
        Intent intent = new Intent().setClassName(context, screen);
        intent.putExtra("userVideoInfo", new Gson().toJson(info));
        intent.putExtra("from", from);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
