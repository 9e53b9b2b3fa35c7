/*
 * Static helpers that build Intents for the exercise screens, attach extras, and start the target
 * activity. Several methods pack their values into a nested Bundle stored under the extra key
 * "bundle" with generic keys such as "intValue" and "intValue02", so each receiving activity must
 * read exactly those keys in that order of meaning. One method returns its Intent unstarted for
 * the caller to launch, and the last one inspects running tasks to decide whether a given screen
 * is already open.
 */
package com.evdanix.duiba.everyday_exercise.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.duiba.everyday_exercise.activity.AnswerActivity;
import com.evdanix.duiba.everyday_exercise.activity.AnswerCardActivity;
import com.evdanix.duiba.everyday_exercise.activity.CalendarActivity;
import com.evdanix.duiba.everyday_exercise.activity.CallWarFirstActivity;
import com.evdanix.duiba.everyday_exercise.activity.CallWarListActivity;
import com.evdanix.duiba.everyday_exercise.activity.CallWarListMoreActivity;
import com.evdanix.duiba.everyday_exercise.activity.ResultPublishActivity;
import com.evdanix.duiba.everyday_exercise.activity.SeeSolutionActivity;
import com.evdanix.duiba.everyday_exercise.activity.SubmitAfterActivity;

import java.util.List;

public class IntentUtil {
	/**
	 * 跳转到点战
	 */
	public static void jumpCallWarFirstActivity(Context context) {
		Intent intent = new Intent(context, CallWarFirstActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 跳转到点战（新任务栈）
	 */
	public static void jumpCallWarFirstActivityNewTask(Context context) {
		Intent intent = new Intent(context, CallWarFirstActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context, such as an
		// application or service context, where a plain startActivity call would fail.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到答题卡界面
	 * 
	 * @param answerActivity
	 * @param minute 倒计时分钟
	 * @param secend 倒计时秒钟
	 * @param paperId 试卷ID
	 */
	public static void jumpAnswerCardActivity(AnswerActivity answerActivity,int minute,int secend,int paperId,String paperTime) {
		// The receiver reads minute, second, paper ID and paper time positionally from the generic
		// keys "intValue", "intValue02", "intValue03" and "stringValue" inside the "bundle" extra.
		Intent intent = new Intent(answerActivity, AnswerCardActivity.class);
		// 使用Bundle传参
		Bundle bundle = new Bundle();
		bundle.putInt("intValue", minute);
		bundle.putInt("intValue02", secend);
		bundle.putInt("intValue03", paperId);
		bundle.putString("stringValue", paperTime);
		intent.putExtra("bundle", bundle);
		// Started for a result, so AnswerCardActivity's reply arrives in the calling
		// AnswerActivity's onActivityResult under AnswerActivity.RequestCode.
		answerActivity.startActivityForResult(intent, AnswerActivity.RequestCode);
	}
	
	/**
	 * 跳转到交卷后页面
	 */
	public static void jumpSubmitAfterActivity(Context context,int usedtime,int eid) {
		Intent intent = new Intent(context,SubmitAfterActivity.class);
		// 使用Bundle传参
		Bundle bundle = new Bundle();
		bundle.putInt("intValue", usedtime);
		bundle.putInt("intValue02", eid);
		intent.putExtra("bundle", bundle);
		context.startActivity(intent);
	}
	
	/**
	 *  跳入每日练习页面
	 * @param paperfinsh 试卷是否已经做完；true是
	 * @param paperTime 试卷保存的时间
	 * @param isDoit  是否是完整性当天的试卷，true是，从数据库里取，否则去网络
	 */
	public static void jumpAnswerActivity(Context context,int paperId,boolean paperfinsh,String paperTime,boolean isDoit,int number) {
		Intent intent = new Intent(context, AnswerActivity.class);
		intent.putExtra("paperId", paperId);
		intent.putExtra("paperfinsh", paperfinsh);
		intent.putExtra("paperTime",paperTime);
		// isDoit travels under the generic key "booleanValue", not under its own name.
		intent.putExtra("booleanValue", isDoit);
		Bundle mBun = new Bundle();
		mBun.putInt("questionNum", number);//从答题卡跳转过去，做上次没作完得试卷，需要填写到那道题
		// Unlike the top-level extras above, questionNum is only reachable through the nested
		// "bundle" extra.
		intent.putExtra("bundle", mBun);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到查看解析页面
	 * @param eid 试卷ID
	 * @param paperTime 试卷保存的日期
	 */
	public static void jumpSeeSolutionActivity(Context context,int eid,String paperTime,int isDoit) {
		Intent intent = new Intent(context,SeeSolutionActivity.class);
		intent.putExtra("paperId", eid);
		intent.putExtra("paperTime", paperTime);
		// Here isDoit is an int extra, while jumpAnswerActivity sends a boolean under
		// "booleanValue", so the two screens read different keys and types.
		intent.putExtra("isDoit", isDoit);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到日历页面
	 */
	public static void jumpCalendarActivity(Context context) {
		Intent intent = new Intent(context, CalendarActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到全民点战页面
	 * @param type 0 新进来的，1从开始进来的
	 * @param groupId 小组ID
	 */
	public static void jumpCallWarListActivity(Context context,String type,int groupId,String pic,String name,int position,int mPaperId) {
		Intent intent = new Intent(context, CallWarListActivity.class);
		// Set before startActivity so a non-Activity Context can launch the list screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("type", type);//0 新进来的，1从开始进来的
		intent.putExtra("groupId", groupId);
		// The picture URL and name extras are added only when non-empty, so the receiver must cope
		// with their absence.
		if (!TextUtils.isEmpty(pic))
			intent.putExtra("myPicUrl",pic);
		if (!TextUtils.isEmpty(name))
			intent.putExtra("myName",name);
		// position 0 yields ifSign 2; any other value, for example 3, yields ifSign 1.
		if(String.valueOf(position).equals("") || position == 0){
			intent.putExtra("ifSign",2);
		}else{
			intent.putExtra("ifSign",1);//1签到了
		}
		intent.putExtra("paperId", mPaperId);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到公布页面
	 */
	public static void jumpResultPublishActivity(Context context,int paperId) {
		Intent intent = new Intent(context, ResultPublishActivity.class);
		// 使用Bundle传参
		Bundle mBundle = new Bundle();
		mBundle.putInt("intValue", paperId);
		intent.putExtra("bundle", mBundle);
		context.startActivity(intent);
	}
	/**
	 * 跳转到更多报名的小组
	 */
	public static Intent jumpCallWarListMoreActivity(Context context,
													 int isNew,
													 int groupId,
													 int mPaperId,
													 String type,
													 String mPicUrl,
													 String mMyname) {
		// Only builds the Intent; the caller decides how to start it, for example with or without
		// a result.
		Intent intent = new Intent(context, CallWarListMoreActivity.class);
		intent.putExtra("isNew", isNew);
		intent.putExtra("groupId",groupId);
		intent.putExtra("paperId",mPaperId);
		intent.putExtra("type", type);
		if (!TextUtils.isEmpty(mPicUrl)){
			intent.putExtra("myPicUrl", mPicUrl);
		}
		if (!TextUtils.isEmpty(mMyname)){
			intent.putExtra("myName", mMyname);
		}
		return intent;
	}
	
	/**
	 * 通知跳转的界面是否打开
	 */
	public static boolean isNotifiOpenClass(Context context,String pkg,String clas) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = activityManager
				.getRunningTasks(100);
		if (tasks != null && tasks.size() > 0) {
			for (ActivityManager.RunningTaskInfo taskInfo : tasks) {
				// Matches when the top activity's package equals pkg and the base activity's
				// simple class name equals clas; for a base class "a.b.MainActivity", the last
				// segment after splitting on '.' is "MainActivity".
				if (TextUtils.equals(taskInfo.topActivity.getPackageName(), pkg)
						&& TextUtils.equals(taskInfo.baseActivity.getClassName().split("\\.")[taskInfo.baseActivity.getClassName().split("\\.").length-1], clas)) {
					return true;
				}
			}
		}
		return false;
	}
}
