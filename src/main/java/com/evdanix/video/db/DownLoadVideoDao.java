/*
 * Stores and queries per-video download rows for courses through an ORMLite Dao obtained in the
 * constructor from SQLiteHelperOrm. Rows are matched by duiaId for a single video and by diccodeId
 * for a course. A row counts as downloaded only when its downloadState column holds the string
 * "true", and the count, size and downloaded-list queries all filter on that. Each method catches
 * SQLException, prints it and returns false, zero, an empty string or an empty list instead of
 * throwing. Deleting a video can also remove its course through DownLoadCourseDao once no
 * downloaded video is left in it.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.Video;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class DownLoadVideoDao {

	/**
	 * Kept so deleteOneById(int, int) can build a DownLoadCourseDao.
	 */
	private Context context;
	/**
	 * ORMLite Dao for DownLoadVideo rows with Integer ids; every query and update below goes
	 * through it.
	 */
	private Dao<DownLoadVideo, Integer> downLoadVideoDao;
	private SQLiteHelperOrm helper;

	public DownLoadVideoDao(Context cx) {
		context = cx;
		try {
			helper = SQLiteHelperOrm.getHelper(cx);
			downLoadVideoDao = helper.getDao(DownLoadVideo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加单条数据
	 * 
	 * @param downLoadVideo
	 *            对象
	 * @return
	 */
	public boolean add(DownLoadVideo downLoadVideo) {
		int result = 0;
		try {
			// ORMLite create returns the number of rows inserted, so 1 means success, and an
			// exception leaves result at 0.
			result = downLoadVideoDao.create(downLoadVideo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result > 0;
	}

	/**
	 * 事务,并采用批量添加
	 * 
	 * @param list
	 *            视频数据列表
	 * @return
	 */
	public boolean copyData(final List<DownLoadVideo> list) {
		boolean result = false;
		ConnectionSource connectionSource = downLoadVideoDao
				.getConnectionSource();
		// callInTransaction commits when the callable returns and rolls back when it throws; an
		// SQLException it rethrows is caught below and leaves result false.
		TransactionManager tm = new TransactionManager(connectionSource);
		Callable<Boolean> callable = new Callable<Boolean>() {

			@Override
			public Boolean call() throws Exception {
				// doBatch catches its own SQLException and returns false, so a false result is
				// thrown here to make callInTransaction roll back the rows created before it.
				if (!doBatch(list)) {
					throw new SQLException("batch insert failed");
				}
				return true;
			}
		};

		try {
			result = tm.callInTransaction(callable);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 批量添加
	 * 
	 * @param downLoadVideos
	 *            视频数据列表
	 * @return
	 */
	public boolean doBatch(List<DownLoadVideo> downLoadVideos) {
		int result = 0;
		try {
			// If create throws partway, the loop stops early. With three videos and a failure on
			// the second, result is 1 against a size of 3, so the method returns false. An empty
			// list returns true because 0 equals 0.
			for (DownLoadVideo downLoadVideo : downLoadVideos) {
				result += downLoadVideoDao.create(downLoadVideo);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result == downLoadVideos.size();
	}

	/**
	 * 删除一条数据
	 * 
	 * @param duiaId
	 *            视频id
	 * @return
	 */
	public boolean deleteOneById(int duiaId) {
		int result = 0;
		try {
			DeleteBuilder<DownLoadVideo, Integer> deleteBuilder = downLoadVideoDao
					.deleteBuilder();
			// Deletes every row with this duiaId, and result is the number removed.
			deleteBuilder.where().eq("duiaId", duiaId);
			result = deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result > 0;
	}

	/**
	 * 删除一条数据，课程下已无下载完成的视频时一并删除该课程
	 * 
	 * @param id
	 *            视频id
	 * @param dicid
	 *            课程diccodeId
	 * @return
	 */
	public boolean deleteOneById(int id, int dicid) {
		int result = 0;
		try {
			DeleteBuilder<DownLoadVideo, Integer> deleteBuilder = downLoadVideoDao
					.deleteBuilder();
			// Same delete by duiaId as the single-argument overload.
			deleteBuilder.where().eq("duiaId", id);
			result = deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Runs even if the delete failed. It lists the course's videos still marked "true", and
		// when none remain the course itself is deleted by diccode id. The return value reflects
		// only the video delete.
		List<DownLoadVideo> list = findAllDownLoad(dicid);
		if (list.size() == 0) {
			DownLoadCourseDao courseDao = new DownLoadCourseDao(context);
			courseDao.deletebyDiccodeId(dicid);
		}
		return result > 0;
	}

	/**
	 * 更改下载状态
	 * 
	 * @param duiaCourseId
	 *            视频id
	 * @param state
	 *            下载状态
	 * @return
	 */
	public boolean changeStateById(int duiaCourseId, String state) {
		boolean flag = false;
		int result = 0;
		try {
			// The raw SQL names the table and columns directly, so they must match the
			// DownLoadVideo mapping. Setting state to "true" is what makes the video count in the
			// downloaded queries below.
			result = downLoadVideoDao
					.updateRaw("UPDATE DownLoadVideo SET downloadState = ? WHERE duiaId = ?",
							String.valueOf(state), String.valueOf(duiaCourseId));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		flag = result > 0 ? true : false;
		return flag;
	}

	/**
	 * 查找
	 * 
	 * @param duiaCourseId
	 *            视频id
	 * @return
	 */
	public boolean findBoolean(int duiaCourseId) {
		boolean flag = false;
		List<DownLoadVideo> list = null;
		try {
			QueryBuilder<DownLoadVideo, Integer> queryBuilder = downLoadVideoDao
					.queryBuilder();
			queryBuilder.where().eq("duiaId", duiaCourseId);
			list = queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// True when at least one row has this duiaId, whatever its download state.
		flag = list != null && list.size() > 0 ? true : false;
		return flag;
	}

	/**
	 * 查询视频的下载状态
	 * 
	 * @param videoId
	 *            视频id
	 * @return
	 */
	public String find(int videoId) {
		String result = "";
		List<DownLoadVideo> list = null;
		try {
			QueryBuilder<DownLoadVideo, Integer> queryBuilder = downLoadVideoDao
					.queryBuilder();
			queryBuilder.where().eq("duiaId", videoId);
			list = queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// With several rows for one duiaId only the first is read; no row or a failed query gives
		// an empty string.
		if (list != null && list.size() > 0) {
			result = list.get(0).getDownloadState();
		}
		return result;
	}

	/**
	 * 通过视频id查找filepath
	 * 
	 * @param videoId
	 *            视频id
	 * @return
	 */
	public String findFilePath(int videoId) {
		String result = "";
		List<DownLoadVideo> list = null;
		try {
			QueryBuilder<DownLoadVideo, Integer> queryBuilder = downLoadVideoDao
					.queryBuilder();
			queryBuilder.where().eq("duiaId", videoId);
			list = queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Same first-row rule as find, returning the stored file path or an empty string.
		if (list != null && list.size() > 0) {
			result = list.get(0).getFilePath();
		}
		return result;
	}

	/**
	 * 查找
	 * 
	 * @param diccodeId
	 *            课程diccodeId
	 * @return
	 */
	public List<DownLoadVideo> findAll(int diccodeId) {
		List<DownLoadVideo> list = null;
		try {
			QueryBuilder<DownLoadVideo, Integer> queryBuilder = downLoadVideoDao
					.queryBuilder();
			// Returns every video of the course whatever its state, unlike findAllDownLoad, which
			// keeps only those marked "true".
			queryBuilder.where().eq("diccodeId", diccodeId);
			list = queryBuilder.query();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (list == null) {
			list = new ArrayList<DownLoadVideo>();
		}
		return list;
	}

	/**
	 * 查找
	 * 
	 * @param diccodeId
	 *            课程diccodeId
	 * @return
	 */
	public int findDownLoadNumByDiccodeId(int diccodeId) {
		List<DownLoadVideo> list = null;
		try {
			QueryBuilder<DownLoadVideo, Integer> queryBuilder = downLoadVideoDao
					.queryBuilder();
			// Counts the course's videos whose downloadState is the string "true"; a failed query
			// counts as 0.
			queryBuilder.where().eq("diccodeId", diccodeId).and()
					.eq("downloadState", "true");
			list = queryBuilder.query();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (list == null) {
			list = new ArrayList<DownLoadVideo>();
		}
		return list.size();
	}

	/**
	 * 查找某课程已经下载的视频大小
	 * 
	 * @param diccodeId
	 *            课程diccodeId
	 * @return
	 */
	public double findDownSize(int diccodeId) {
		double result = 0;
		List<DownLoadVideo> list = null;
		try {
			QueryBuilder<DownLoadVideo, Integer> queryBuilder = downLoadVideoDao
					.queryBuilder();
			queryBuilder.where().eq("diccodeId", diccodeId).and()
					.eq("downloadState", "true");
			list = queryBuilder.query();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (list == null) {
			list = new ArrayList<DownLoadVideo>();
		}
		// Adds each downloaded video's size as a double. With sizes 12.5 and 30 the result is
		// 42.5, and a course with no downloaded video gives 0.
		for (DownLoadVideo downLoadVideo : list) {
			result += Double.valueOf(downLoadVideo.getVideoSize());
		}
		return result;
	}

	/**
	 * 查找所有已下载
	 * 
	 * @return
	 */
	public double findAllDownSize() {
		double result = 0;
		List<DownLoadVideo> list = null;
		try {
			QueryBuilder<DownLoadVideo, Integer> queryBuilder = downLoadVideoDao
					.queryBuilder();
			queryBuilder.where().eq("downloadState", "true");
			list = queryBuilder.query();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (list == null) {
			list = new ArrayList<DownLoadVideo>();
		}
		// Same sum as findDownSize, but over downloaded videos of every course.
		for (DownLoadVideo downLoadVideo : list) {
			result += Double.valueOf(downLoadVideo.getVideoSize());
		}
		return result;
	}

	/**
	 * 查找某课程下载中已下载的视频列表
	 * 
	 * @param diccodeId
	 *            课程diccodeId
	 * @return
	 */
	public List<DownLoadVideo> findAllDownLoad(int diccodeId) {
		List<DownLoadVideo> list = null;
		try {
			QueryBuilder<DownLoadVideo, Integer> queryBuilder = downLoadVideoDao
					.queryBuilder();
			queryBuilder.where().eq("diccodeId", diccodeId).and()
					.eq("downloadState", "true");
			list = queryBuilder.query();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (list == null) {
			list = new ArrayList<DownLoadVideo>();
		}
		return list;
	}
	/**
	 * 排序查找
	 * 
	 * @param diccodeId
	 * @return
	 */
	public List<DownLoadVideo> findAllDownLoadSortByChapter(int diccodeId) {
		List<DownLoadVideo> list = null;
		try {
			QueryBuilder<DownLoadVideo, Integer> queryBuilder = downLoadVideoDao
					.queryBuilder();
			// Ascending by myChapterId, the column restoreById writes, with the same course and
			// "true" state filter as findAllDownLoad.
			queryBuilder.orderBy("myChapterId", true).where()
					.eq("diccodeId", diccodeId).and()
					.eq("downloadState", "true");
			list = queryBuilder.query();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (list == null) {
			list = new ArrayList<DownLoadVideo>();
		}
		return list;
	}

	/**
	 * 更新
	 * 
	 * @param duiaId
	 *            视频id
	 * @param chapter
	 *            Chapters章节数据
	 * @param chapterLsId
	 *            章节id
	 * @return
	 */
	public boolean restoreById(int duiaId, Video.Chapters chapter, int chapterLsId) {
		boolean flag = false;
		int result = 0;
		try {
			// Writes the chapter's own id to chapterId and the separate chapterLsId to
			// myChapterId, the sort key used by findAllDownLoadSortByChapter, for every row with
			// this duiaId.
			result = downLoadVideoDao
					.updateRaw("UPDATE DownLoadVideo SET chapterId = ? , myChapterId = ? , chapterName = ?  WHERE duiaId = ?",
							String.valueOf(chapter.getId()), String.valueOf(chapterLsId),
							String.valueOf(chapter.getChapterName()), String.valueOf(duiaId));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		flag = result > 0 ? true : false;
		return flag;
	}

}
