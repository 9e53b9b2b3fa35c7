/*
 * Sends a fixed practice message as plain text through the system chooser, tagging the intent with
 * the caller's source under the share_source extra.
 */
package com.evdanix.qbankbase.utils;

import android.content.Context;
import android.content.Intent;

import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * Shares the question bank's pages (the report) through the system's share sheet.
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void share(LifecycleProvider<?> provider, String source, Context context) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "我在题库完成了一次练习，一起来刷题吧！")
                .putExtra("share_source", source);
        Intent chooser = Intent.createChooser(send, "分享到");
        // Needed when context is not an Activity, since starting an activity from another context
        // requires a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
