/*
 * Tracks per-user watched flags for lectures and chapters, stored through DbHelper for the current
 * user from UserVideoInfoDao. saveData is the write path: it fetches or builds the lecture row via
 * getPlayRecord, sets isSeeFinish to 1, saves it, then calls resetStateBySkuId to decide whether
 * the chapter now counts as watched. Every lookup queries by the user's dicCodeId, or by courseId
 * when dicCodeId is -1, then filters the rows in memory by user, chapter and lecture id. When both
 * ids are -1, nothing is queried and lookups find nothing.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.PlayState.PlayStateChapterByUser;
import com.evdanix.video.bean.PlayState.PlayStateLectureByUser;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.bean.Video.Lecture;

import java.util.ArrayList;

public class PlayStateDao {

	/**
	 * Lazily created shared instance; recoverInstence clears it so that the next getInstence call
	 * builds a new one.
	 */
	private static PlayStateDao instence;

	public static PlayStateDao getInstence() {
		if (instence == null)
			instence = new PlayStateDao();
		return instence;
	}
	
	public static void recoverInstence(){
		instence = null;
	}

	/**
	 * Returns without writing when no user is stored or the lecture is null.
	 */
	public void saveData(Context context, Video.Lecture le) {
		UserVideoInfo user = UserVideoInfoDao.getInstence().getUser(context);
		if(user==null||le==null)return;
		int dicCodeId = user.getDicCodeId();
		// This call comes before the save because getPlayRecord also writes unwatched rows for the
		// other lectures in the chapter, and resetStateBySkuId needs to see those rows.
		PlayStateLectureByUser playRecord = getPlayRecord(context, le);
		// Without an existing row for this user, chapter and lecture, a new one keyed by the
		// lecture id is built; an existing row keeps its fields and only its flag changes.
		if(playRecord==null){
			playRecord = new PlayStateLectureByUser();
			playRecord.setUserId(user.getUserId());
			playRecord.setDicCodeId(dicCodeId);
			playRecord.setChapterId(le.getChapterId());
			playRecord.setId(le.getId());
			playRecord.setDicCodeId(user.getDicCodeId());
			playRecord.setCourseId(user.getCourseId());
		}
		playRecord.setIsSeeFinish(1);
		DbHelper.getInstence().createOrupdate(playRecord, context);
		// Runs after the save so that the finished flag just written is among the rows counted for
		// the chapter.
		resetStateBySkuId(context, dicCodeId, le);
	}

	/**
	 * 获取当前视频播放状态,并为同章节中尚无记录的其他视频补建未看完记录
	 * @param context
	 * @param le
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public PlayStateLectureByUser getPlayRecord(Context context, Video.Lecture le) {
		UserVideoInfo user = UserVideoInfoDao.getInstence().getUser(context);
		if(user==null||le==null)return null;
		ArrayList<Lecture> lectureByChapterId = VideoListDao.getInstence().getLectureByChapterId(
				context, le.getChapterId());
		if (lectureByChapterId != null && lectureByChapterId.size() > 0) {
			for (Lecture les : lectureByChapterId) {
				// 跳过当前视频本身
				if (le.getId() == les.getId())
					continue;
				PlayStateLectureByUser lu = getPlayStateLecture(context, les, user);
				if (lu == null) {
					lu = new PlayStateLectureByUser();
					lu.setChapterId(le.getChapterId());
					lu.setUserId(user.getUserId());
					lu.setDicCodeId(user.getDicCodeId());
					lu.setCourseId(user.getCourseId());
					lu.setIsSeeFinish(0);
					lu.setId(les.getId());
					lu.setDicCodeId(user.getDicCodeId());
					// Each missing lecture is stored with isSeeFinish 0, so the chapter cannot be
					// marked watched until that lecture is itself saved through saveData.
					DbHelper.getInstence().createOrupdate(lu, context);
				}
			}
		}
		ArrayList<PlayStateLectureByUser> pl = null;

		if (user.getDicCodeId() != -1)
			pl = (ArrayList<PlayStateLectureByUser>) DbHelper
					.getInstence().queryForEq(PlayStateLectureByUser.class,
							"dicCodeId", user.getDicCodeId(), context);
		else if (user.getCourseId() != -1)
			pl = (ArrayList<PlayStateLectureByUser>) DbHelper
					.getInstence().queryForEq(PlayStateLectureByUser.class,
							"courseId", user.getCourseId(), context);

		// The current lecture is skipped by the backfill above, so this finds nothing until
		// saveData first stores it.
		if (pl != null && pl.size() > 0) {
			for (PlayStateLectureByUser one : pl) {
				if (one.getChapterId() == le.getChapterId() && one.getId() == le.getId() && one.getUserId() == user.getUserId())
					return one;
			}
		}
		return null;
	}

	// 查找该用户指定视频的播放状态
	@SuppressWarnings("unchecked")
	public PlayStateLectureByUser getPlayStateLecture(Context context, Lecture les, UserVideoInfo user) {
		// The caller passes the user in, so getPlayRecord reuses one user for every lecture in its
		// loop.
		if (user == null || les == null)
			return null;

		ArrayList<PlayStateLectureByUser> pl = null;
		if (user.getDicCodeId() != -1)
			pl = (ArrayList<PlayStateLectureByUser>) DbHelper
					.getInstence().queryForEq(PlayStateLectureByUser.class,
							"dicCodeId", user.getDicCodeId(), context);
		else if (user.getCourseId() != -1)
			pl = (ArrayList<PlayStateLectureByUser>) DbHelper
					.getInstence().queryForEq(PlayStateLectureByUser.class,
							"courseId", user.getCourseId(), context);

		if (pl != null && pl.size() > 0) {
			for (PlayStateLectureByUser one : pl) {
				if (one.getUserId() == user.getUserId()
						&& one.getId() == les.getId()
						&& one.getChapterId() == les.getChapterId())
					return one;
			}
		}
		return null;
	}

	// 章节内视频全部看完时,将该章节标记为已看完
	public void resetStateBySkuId(Context context, int dicCode, Lecture le) {
		UserVideoInfo user = UserVideoInfoDao.getInstence().getUser(context);
		if (user == null || le == null)
			return;

		// rcored stays 0 when this user has no rows in the chapter. It becomes 1 as soon as any
		// row has isSeeFinish 0, and 2 when rows with 1 were seen and none with 0; other flag
		// values leave it unchanged. Example: flags 1, 1, 0 stop at 1 on the third row; flags 1, 1
		// give 2.
		int rcored = 0;

		ArrayList<PlayStateLectureByUser> pl = null;
		if (user.getDicCodeId() != -1)
			pl = (ArrayList<PlayStateLectureByUser>) DbHelper
					.getInstence().queryForEq(PlayStateLectureByUser.class,
							"dicCodeId", user.getDicCodeId(), context);
		else if (user.getCourseId() != -1)
			pl = (ArrayList<PlayStateLectureByUser>) DbHelper
					.getInstence().queryForEq(PlayStateLectureByUser.class,
							"courseId", user.getCourseId(), context);
		if (pl != null && pl.size() > 0) {
			for (PlayStateLectureByUser le_st : pl) {
				if (le_st.getChapterId() == le.getChapterId() && le_st.getUserId() == user.getUserId()) {
					if (le_st.getIsSeeFinish() == 0) {
						rcored = 1;
						break;
					} else if (le_st.getIsSeeFinish() == 1) {
						rcored = 2;
					}
				}
			}
		}

		// Only state 2 writes a chapter row, and it never writes 0, so a chapter once marked
		// watched is not reset here.
		if (rcored == 2) {
			ArrayList<PlayStateChapterByUser> cpl = null;

			if (user.getDicCodeId() != -1)
				cpl = (ArrayList<PlayStateChapterByUser>) DbHelper
						.getInstence().queryForEq(
								PlayStateChapterByUser.class, "dicCodeId",
								user.getDicCodeId(), context);
			else if (user.getCourseId() != -1)
				cpl = (ArrayList<PlayStateChapterByUser>) DbHelper
						.getInstence().queryForEq(
								PlayStateChapterByUser.class, "courseId",
								user.getCourseId(), context);

			PlayStateChapterByUser cpus = null;
			if (cpl != null && cpl.size() > 0) {
				for (PlayStateChapterByUser cp : cpl) {
					// If several rows match, the last one wins.
					if (cp.getId() == le.getChapterId() && cp.getUserId() == user.getUserId())
						cpus = cp;
				}
			}
			if (cpus == null) {
				cpus = new PlayStateChapterByUser();
				cpus.setId(le.getChapterId());
				// The new row takes dicCode from the argument, while the query scoped by the
				// user's own dicCodeId; saveData passes the user's value, so on that path they
				// agree.
				cpus.setDicCodeId(dicCode);
				cpus.setUserId(user.getUserId());
				cpus.setCourseId(user.getCourseId());
			}
			cpus.setIsSeeFinish(1);
			DbHelper.getInstence().createOrupdate(cpus, context);
		}

	}

	/**
	 * Same match as getPlayStateLecture with the stored user, but read-only: unlike getPlayRecord,
	 * it creates no rows for other lectures.
	 */
	public PlayStateLectureByUser getLectureState(Context context, Lecture le) {
		UserVideoInfo user = UserVideoInfoDao.getInstence().getUser(context);
		if (user == null)
			return null;

		ArrayList<PlayStateLectureByUser> pl = null;

		if (user.getDicCodeId() != -1)
			pl = (ArrayList<PlayStateLectureByUser>) DbHelper
					.getInstence().queryForEq(PlayStateLectureByUser.class,
							"dicCodeId", user.getDicCodeId(), context);
		else if (user.getCourseId() != -1)
			pl = (ArrayList<PlayStateLectureByUser>) DbHelper
					.getInstence().queryForEq(PlayStateLectureByUser.class,
							"courseId", user.getCourseId(), context);

		if (pl != null && pl.size() > 0) {
			for (PlayStateLectureByUser p : pl) {
				if (p.getUserId() == user.getUserId() && p.getChapterId() == le.getChapterId() && p.getId() == le.getId())
					return p;
			}
		}

		return null;
	}

	/**
	 * A chapter has a row only after resetStateBySkuId found all of its recorded lectures
	 * finished, so null also means not yet watched.
	 */
	@SuppressWarnings("unchecked")
	public PlayStateChapterByUser getChapterState(Context context, int chapter) {
		UserVideoInfo user = UserVideoInfoDao.getInstence().getUser(context);
		if (user == null)
			return null;
		ArrayList<PlayStateChapterByUser> pl = null;

		if (user.getDicCodeId() != -1)
			pl = (ArrayList<PlayStateChapterByUser>) DbHelper
					.getInstence().queryForEq(PlayStateChapterByUser.class,
							"dicCodeId", user.getDicCodeId(), context);
		else if (user.getCourseId() != -1)
			pl = (ArrayList<PlayStateChapterByUser>) DbHelper
					.getInstence().queryForEq(PlayStateChapterByUser.class,
							"courseId", user.getCourseId(), context);

		if (pl != null && pl.size() > 0) {
			for (PlayStateChapterByUser p : pl) {
				if (p.getUserId() == user.getUserId() && p.getId() == chapter)
					return p;
			}
		}

		return null;
	}

}
