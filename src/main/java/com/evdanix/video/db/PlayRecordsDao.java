/*
 * Keeps per-course play progress records, grouped by SKU, through DbHelper. The current user from
 * UserVideoInfoDao supplies the SKU, dicCodeId and courseId. saveData writes or overwrites the
 * record for that course, then clears the main-course flag on the SKU's other records, so
 * getProgressBySkuIdForDuiaApp returns the course saved last. Every lookup fetches all records of
 * a SKU and filters them in memory.
 */
package com.evdanix.video.db;

import android.content.Context;
import android.util.Log;

import com.evdanix.video.bean.PlayRecords;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;

import java.util.ArrayList;

/**
 * 课程播放记录操作类
 */
public class PlayRecordsDao {
	private static PlayRecordsDao instence;

	public static PlayRecordsDao getInstence() {
		if (null == instence) {
			instence = new PlayRecordsDao();
		}
		return instence;
	}

	public static void recoverInstence() {
		instence = null;
	}

	/**
	 * 保存播放记录
	 * 
	 * @param context
	 *            上下文内容
	 * @param lecture
	 *            播放课程基本信息
	 * @param CourseName
	 *            课程名
	 * @param play_progress
	 *            播放进度
	 */
	public void saveData(Context context, Video.Lecture lecture, String CourseName, long play_progress) {
		UserVideoInfo userInfo = UserVideoInfoDao.getInstence().getUser(context);
		// Nothing is saved when there is no current user, lecture or course name.
		if (userInfo != null && lecture != null && CourseName != null) {

			int skuId = userInfo.getSkuId();
			int dicCodeId = userInfo.getDicCodeId();
			// Reuses an existing record, so the save overwrites it instead of adding another one;
			// getPlayRecord decides which record matches.
			PlayRecords record = getPlayRecord(context, skuId, dicCodeId, userInfo.getCourseId());
			if (record == null) {
				record = new PlayRecords();
			}

			record.setDicCodeId(dicCodeId);
			record.setSkuId(skuId);
			record.setCourseName(CourseName);
			record.setIsMainCourse(true);
			record.setLsuu(lecture.getLsUuId());
			record.setLsvu(lecture.getLsVideoId());
			// The record's id is set to the dicCodeId, while id1 holds the lecture id.
			record.setId(dicCodeId);
			record.setCourseId(userInfo.getCourseId());
			record.setId1(lecture.getId());
			record.setPlay_progress(play_progress);
			record.setVideoName(lecture.getLectureName());

			DbHelper.getInstence().createOrupdate(record, context);

			//重置非主课程
			resetStateBySkuId(context, skuId, dicCodeId, userInfo.getCourseId());
			Log.e("reset", "ok");
		}
	}

	public PlayRecords getPlayRecord(Context context, int skuId, int dicCodeId, int courseId) {
		ArrayList<PlayRecords> list = (ArrayList<PlayRecords>) DbHelper.getInstence().queryForEq(PlayRecords.class, "SkuId", skuId, context);
		if (list != null && list.size() > 0) {
			for (PlayRecords record : list) {
				// Matches on dicCodeId or courseId, unlike the progress lookups, which need both.
				// For SKU 5, saving dicCodeId 10 and courseId 3 reuses a record holding 10 and 7
				// and rewrites its courseId to 3.
				if (record.getDicCodeId() == dicCodeId || record.getCourseId() == courseId) {
					return record;
				}
			}
		}
		return null;
	}

	public void resetStateBySkuId(Context context, int skuId, int dicCodeId, int courseId) {
		ArrayList<PlayRecords> list = (ArrayList<PlayRecords>) DbHelper.getInstence().queryForEq(PlayRecords.class, "SkuId", skuId, context);
		if (list != null && list.size() > 0) {
			for (PlayRecords pl : list) {
				// The record just saved matches both ids and keeps its flag. Every other record of
				// the SKU is marked not main and written back one by one.
				if (pl.getDicCodeId() == dicCodeId && pl.getCourseId() == courseId) {
					continue;
				}
				pl.setIsMainCourse(false);
				DbHelper.getInstence().createOrupdate(pl, context);
			}
		}
	}

	/**
	 * 根据skuId获取主课程的播放进度
	 * 
	 * @param context
	 * @param skuId
	 * @return
	 */
	public PlayRecords getProgressBySkuIdForDuiaApp(Context context, int skuId) {
		ArrayList<PlayRecords> list = (ArrayList<PlayRecords>) DbHelper.getInstence().queryForEq(PlayRecords.class, "SkuId", skuId, context);
		if (list != null && list.size() > 0) {
			for (PlayRecords record : list) {
				// Returns the first record whose isMainCourse field is set, or null if no record
				// of the SKU is main.
				if (record.isMainCourse) {
					return record;
				}
			}
		}
		return null;
	}

	/**
	 * 根据当前用户的skuId、dicCodeId和courseId获取播放进度
	 * 
	 * @param context
	 * @return
	 */
	public PlayRecords getProgressByCourseIdForMe(Context context) {
		UserVideoInfo userInfo = UserVideoInfoDao.getInstence().getUser(context);
		// Without a current user there is nothing to match, so null is returned.
		if (userInfo == null) {
			return null;
		}
		int skuId = userInfo.getSkuId();
		int dicCodeId = userInfo.getDicCodeId();
		ArrayList<PlayRecords> list = (ArrayList<PlayRecords>) DbHelper.getInstence().queryForEq(PlayRecords.class, "SkuId", skuId, context);
		if (list != null && list.size() > 0) {
			for (PlayRecords r : list) {
				if (r.getDicCodeId() == dicCodeId && r.getCourseId() == userInfo.getCourseId()) {
					return r;
				}
			}
		}
		return null;
	}

	/**
	 * Same strict match on both dicCodeId and courseId as the one-argument overload, but with ids
	 * given by the caller.
	 */
	public PlayRecords getProgressByCourseIdForMe(Context context, int skuId, int dicCodeId, int courseId) {
		ArrayList<PlayRecords> list = (ArrayList<PlayRecords>) DbHelper.getInstence().queryForEq(PlayRecords.class, "SkuId", skuId, context);
		if (list != null && list.size() > 0) {
			for (PlayRecords r : list) {
				if (r.getDicCodeId() == dicCodeId && r.getCourseId() == courseId) {
					return r;
				}
			}
		}
		return null;
	}

}
