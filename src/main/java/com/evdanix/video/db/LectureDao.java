/*
 * Holds one lazily created LectureDao and looks up a stored Video.Lecture by its id through
 * DbHelper; recoverInstance drops the instance so the next getInstance builds a new one.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.Video;

import java.util.ArrayList;

/**
 * 视频数据库操作类
 */
public class LectureDao {
	private static LectureDao instance;

	public static LectureDao getInstance() {
		if (instance == null) {
			instance = new LectureDao();
		}
		return instance;
	}

	public static void recoverInstance() {
		instance = null;
	}

	/** 根据视频id获取对应的lecture */
	public Video.Lecture getLectureByVideoId(Context context, int id) {
		//查找数据库中存储的数据
		ArrayList<Video.Lecture> lectures = (ArrayList<Video.Lecture>) DbHelper.getInstence().queryForEq(Video.Lecture.class, "id", id, context);
		// The first matching lecture is returned, or null when none is stored.
		if (lectures != null && lectures.size() > 0) {
			return lectures.get(0);
		}
		return null;
	}
}
