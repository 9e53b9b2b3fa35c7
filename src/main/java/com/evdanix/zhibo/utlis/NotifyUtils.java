/*
 * Schedules and cancels one-shot RTC_WAKEUP alarms that broadcast to NotifyAlarmReceiver, with the
 * title, id and VedioList as extras. An alarm is identified by the live id (used as request code)
 * together with the action: LIVING_YUYUE for booked lives, LIVING_WEIYUYUE for unbooked ones. So
 * one live can hold one alarm of each kind.
 */
package com.evdanix.zhibo.utlis;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.zhibo.httpretrofit.VedioList;
import com.evdanix.zhibo.service.NotifyAlarmReceiver;

public class NotifyUtils {

	/**一天的时间（ms）*/
	private final static int TIME_INTERVAL = 60*60*24*1000;

	public static void setNotify() {
	}
	
	/**
	 * 设置预约的闹钟
	 * @param time  通知的时间，毫秒为单位
	 * @param title  通知的标题
	 * @param id id
	 */
	public static void notifyYuyue(Context context,long time,String title,int id,VedioList info) {
		Intent intent = new Intent(context,NotifyAlarmReceiver.class);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		intent.setAction(Constants.LIVING_YUYUE);
		intent.putExtra("title",title);
		intent.putExtra("id",id);
		Bundle bundl=new Bundle();
		bundl.putSerializable("info", info);
		intent.putExtras(bundl);
		// FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent, and the cancel
		// before set drops any earlier time for the same id and action. Calling again therefore
		// reschedules rather than adding a second alarm.
		PendingIntent sender = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.cancel(sender);
		alarmManager.set(AlarmManager.RTC_WAKEUP, time, sender);

	}
	/**
	 * 设置未预约的闹钟，在开始时间5分钟后触发
	 * @param time  通知的时间，毫秒为单位
	 * @param title  通知的标题
	 * @param id id
	 */
	public static void notifyNoYuyue(Context context,long time,String title,int id,VedioList info) {
		Intent intent = new Intent(context,NotifyAlarmReceiver.class);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		intent.setAction(Constants.LIVING_WEIYUYUE);
		intent.putExtra("title",title);
		intent.putExtra("id",id);
		Bundle bundl=new Bundle();
		bundl.putSerializable("info", info);
		intent.putExtras(bundl);
		PendingIntent sender = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.cancel(sender);
		// 5*60*1000 = 300,000 ms, so the alarm fires five minutes after the given start time.
		alarmManager.set(AlarmManager.RTC_WAKEUP, time+5*60*1000, sender);

	}

	/**
	 * 取消未预约的闹钟
	 * @param time  通知的时间，毫秒为单位
	 * @param title  通知的标题
	 * @param id id
	 */
	public static void cancelNotify(Context context,long time,String title,int id,VedioList info) {
		Intent intent = new Intent(context,NotifyAlarmReceiver.class);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		intent.setAction(Constants.LIVING_WEIYUYUE);
		intent.putExtra("title",title);
		intent.putExtra("id",id);
		Bundle bundl=new Bundle();
		bundl.putSerializable("info", info);
		intent.putExtras(bundl);
		PendingIntent sender = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.cancel(sender);

	}
}
