/*
 * Main-thread handler for the teacher filter: message 273 carries the teacher id in arg1 and the
 * name in obj. It stores the id as a string, shows the name, and reloads the list from the first
 * page behind a progress dialog. Other message codes are ignored.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 筛选老师后（消息 273：arg1 为老师 id，obj 为老师名）从第一页重新加载
 */
class TeacherFilterHandler extends Handler {
    private final TopicListActivity activity;

    TeacherFilterHandler(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 273) {
            // arg1 is an int, so teacherId always holds a decimal number string.
            activity.teacherId = String.valueOf(msg.arg1);
            activity.shaixuanSelectTv.setText(String.valueOf(msg.obj));
            activity.showProgressDialog();
            activity.onRefresh();
        }
    }
}
