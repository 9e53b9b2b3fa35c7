/*
 * Base for pages hosted by VideoPlayActivity. The constructor copies chapter and tab state from
 * the activity and loads the user's chapter list through the DAOs, narrowing it to one chapter
 * when chapterId is non-zero. It then asks the subclass for its view.
 */
package com.evdanix.video;

import android.content.Context;
import android.view.View;

import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.db.VideoListDao;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePager {
	public Context context;
	public View view;
	public List<Video.Chapters> videoList;
	public String videoSub;
	public int chapterId;
	public int tab_choose;
	public String chapterRank;
	public final int where_item;
	private UserVideoInfo userVideoInfo;
	/**
	 * context must be a VideoPlayActivity, since it is cast here. initView runs before where_item
	 * and tab_choose are assigned, so a subclass's initView sees both as 0, while chapterId,
	 * chapterRank and videoList are already set.
	 */
	public BasePager(Context context) {
		this.context = context;
		chapterId = ((VideoPlayActivity)context).chapterId;
		chapterRank = ((VideoPlayActivity)context).chapterRank;
		videoList = new ArrayList<Video.Chapters>();
		videoList.clear();
		////查询用户个人信息
		userVideoInfo = UserVideoInfoDao.getInstence().getUser(context);
		videoList = VideoListDao.getInstence().getData(context,userVideoInfo).getChapters();
		if(chapterId != 0){
			videoList = VideoListDao.getInstence().getChapterByChapterId(context, chapterId);
		}
		view = initView();
		where_item = ((VideoPlayActivity)context).get_Where_item();
		tab_choose = ((VideoPlayActivity)context).diccodeId;
	}

	public abstract View initView();
	
	public abstract void initData();

	public View getView() {
		return view;
	}
	/***
	 * 同步最新数据
	 */
	protected void refreshVideoList() {
		// Repeats the constructor's load, using the user info read at construction rather than
		// querying it again.
		videoList = VideoListDao.getInstence().getData(context,userVideoInfo).getChapters();
		if(chapterId != 0){
			videoList = VideoListDao.getInstence().getChapterByChapterId(context, chapterId);
		}
	}
}
