/*
 * Handles an alarm broadcast by posting one notification. The title and id come from extras, and
 * the action picks the booked or unbooked text. Tapping the notification opens the app's launch
 * screen.
 */
package com.evdanix.zhibo.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.utlis.Constants;

/**
 * 直播提醒闹钟到时，显示一条通知，点开进入应用
 */
public class NotifyAlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL = "zhibo_notify";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        // Defaults to 0 when missing; it serves as both the notification id and the PendingIntent
        // request code.
        int id = intent.getIntExtra("id", 0);
        String text = Constants.LIVING_YUYUE.equals(intent.getAction())
                ? context.getString(R.string.zhibo_notify_yuyue)
                : context.getString(R.string.zhibo_notify_weiyuyue);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one again with the same id keeps the user's
        // settings for it.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.zhibo_notify_channel),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A request code per id keeps two reminders from sharing one PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes it when a code repeats. With no launch intent, the
        // notification has no tap action.
        PendingIntent content = open == null ? null
                : PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.zhibo_notify_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(content);
        // The tag is the action and the id is the lesson id, so a booked and an unbooked reminder
        // for one lesson stay separate. A repeat of either replaces the earlier one.
        nm.notify(intent.getAction(), id, builder.build());
    }
}
