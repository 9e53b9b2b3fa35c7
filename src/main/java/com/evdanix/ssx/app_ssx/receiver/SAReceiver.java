/*
 * Dispatches three broadcast actions by exact string match. The qbank action opens the question
 * bank home, and the video action posts a TabJumpEvent for tab 1 on the default EventBus. The
 * share action passes the intent's title, content and url extras to SsxPreferences.showShare, and
 * any other action is ignored.
 */
package com.evdanix.ssx.app_ssx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.ssx.lib_common.ssx.event.TabJumpEvent;
import com.evdanix.ssx.lib_common.utils.SsxPreferences;

import org.greenrobot.eventbus.EventBus;

/**
 * The special area's requests: its question bank, its videos (the course tab) and sharing its
 * picture.
 */
public class SAReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.evdanix.solrozo.intent_qbank".equals(action)) {
            QbankTransferHelper.toHomePage();
        } else if ("com.evdanix.solrozo.intent_video".equals(action)) {
            EventBus.getDefault().post(new TabJumpEvent(1));
        } else if ("com.evdanix.solrozo.intent_share_picture".equals(action)) {
            // An absent extra is passed on as null, since getStringExtra returns null for a
            // missing key.
            SsxPreferences.showShare(context, intent.getStringExtra("title"), intent.getStringExtra("content"), intent.getStringExtra("url"));
        }
    }
}
