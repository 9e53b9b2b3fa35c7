/*
 * Starts activities through Intents carrying FLAG_ACTIVITY_NEW_TASK, which lets callers pass a
 * Context that is not an Activity. toPLayVideo also packs lecture, course and progress values as
 * extras for the target screen.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.video.bean.Video;

public class StartActivityUtils {
	/** 支持在广播接收器中打开新activity */
	public static void toActivity(Context context, Class<?> cls, Bundle bundle) {
		Intent in = new Intent(context, cls);
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A null bundle starts the activity with no extras.
		if (bundle != null) {
			in.putExtras(bundle);
		}
		context.startActivity(in);
	}

	public static void toAppDialog(Context context, Class<?> cls) {
		Intent in = new Intent(context, cls);
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(in);
	}

	/** 消课跳转 */
	public static void toPLayVideo(
								   Context context,
								   Class<?> cls,
								   Video.Course course,
								   int id,
								   Video.Lecture le,
								   String diccode,
								   long play_progress) {

		Intent intent_video_play = new Intent(context,cls);
		// With a null lecture, the name, id, lsuu and lsvu extras are left out. The receiving
		// activity must read these exact key names.
		if(le!=null){
			//课程名字
			intent_video_play.putExtra("videoName",le.getLectureName());
			//具体某节课被
			intent_video_play.putExtra("id", le.getId());
			//造集视频参数
			intent_video_play.putExtra("lsuu",le.getLsUuId());
			intent_video_play.putExtra("lsvu",le.getLsVideoId());
		}
		//实物课名字
		intent_video_play.putExtra("diccodeName",course==null?"视频":course.getTitle());
		//视频的具体某章ID
		intent_video_play.putExtra("chapterId",id);

		intent_video_play.putExtra("play_progress",play_progress);
		//具体某章的序号
		intent_video_play.putExtra("chapterRank",diccode);
		intent_video_play.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent_video_play);
	}

}
