/*
 * Schedules reminder broadcasts with AlarmManager, all timed from noon of the current day. A
 * seven-day repeating alarm goes to StaticReceiver, and three one-shot exam alarms go to
 * ExameReceiver, each tagged with an "exame" extra. Every scheduler cancels its own PendingIntent
 * before setting it, so calling one again replaces its earlier alarm instead of adding another.
 */
package com.evdanix.suishenxue.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evdanix.zhibo.utlis.Constants;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import com.garvador.app.Tiiku.Duia.KJZ.receiver.ExameReceiver;
import com.garvador.app.Tiiku.Duia.KJZ.receiver.StaticReceiver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NotifySavenUtils {
	/**
	 * Read once when the class loads, so SSXApplication.ssxApplication must already exist before
	 * any method here runs.
	 */
	private static Context ctx = SSXApplication.ssxApplication.getApplicationContext();
	private static final int TIME_INTERVAL = 1000 * 60 * 60 * 24 * 7;// 7
																		// 天

	public static void setNotify() {
		long time = GetZhiboMiliTime();
		Intent intent = new Intent(ctx, StaticReceiver.class);
		AlarmManager alarm = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		intent.setAction("sevendays");
		PendingIntent sender = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		// From noon today the first alarm falls seven days later, e.g. noon on the 3rd gives noon
		// on the 10th, then repeats every TIME_INTERVAL.
		calendar.add(Calendar.DAY_OF_WEEK, 7);// 通知设定为7天后
		Log.e("alarmdebug",calendar.getTimeInMillis()+"");
		alarm.cancel(sender);
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), TIME_INTERVAL, sender);

	}
	
	public static void setNotifyExamethiryty(int thirty) {
		long time = GetZhiboMiliTime();
		Intent intent = new Intent(ctx, ExameReceiver.class);
		AlarmManager alarm = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		intent.setAction(Constants.EXANME);
		// The extra is always "30" whatever value thirty holds; only the delay follows the
		// parameter.
		intent.putExtra("exame","30");
		// Request codes 0 to 3 keep the four PendingIntents apart; PendingIntent matching ignores
		// extras, so shared codes would make the exam alarms replace one another.
		PendingIntent sender = PendingIntent.getBroadcast(ctx, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		// Adding to DAY_OF_WEEK moves the date by that many days, so thirty = 30 fires at noon 30
		// days from today.
		calendar.add(Calendar.DAY_OF_WEEK, thirty);
		alarm.cancel(sender);
		alarm.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
	}
	public static void setNotifyExamesixty(int sixty) {
		long time = GetZhiboMiliTime();
		Intent intent = new Intent(ctx, ExameReceiver.class);
		AlarmManager alarm = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		intent.setAction(Constants.EXANME);
		intent.putExtra("exame","60");
		PendingIntent sender = PendingIntent.getBroadcast(ctx, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		calendar.add(Calendar.DAY_OF_WEEK, sixty);
		alarm.cancel(sender);
		alarm.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);

	}
	public static void setNotifyExamehundrund(int hundrord) {
		long time = GetZhiboMiliTime();
		Intent intent = new Intent(ctx, ExameReceiver.class);
		AlarmManager alarm = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		intent.setAction(Constants.EXANME);
		intent.putExtra("exame","100");
		PendingIntent sender = PendingIntent.getBroadcast(ctx, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		calendar.add(Calendar.DAY_OF_WEEK, hundrord);
		alarm.cancel(sender);
		alarm.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);

	}

	/**
	 * Formats today's date, appends " 12:00:00" and parses it back, giving noon today in the
	 * default time zone as epoch milliseconds.
	 */
	private static long GetZhiboMiliTime() {

		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		String day = sdf1.format(new Date());
		String daytime = day + " 12:00:00";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d;
		long militime = 0;
		try {
			d = sdf.parse(daytime);
			militime = d.getTime();

		} catch (ParseException e) {
			// On a parse failure the stack trace is printed and militime stays 0, so callers would
			// schedule from the epoch.
			e.printStackTrace();
		}
		return militime;
	}

}
