package com.evdanix.video.download;

import android.content.Context;

import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.utils.VideoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The video module's download manager as the app drives it: where downloads are stored (1 the SD
 * card, 0 the phone), whether the storage switch is shown, and the videos handed over to its list.
 */
public class VideoDownloadManager {

	private static final VideoDownloadManager instance = new VideoDownloadManager();

	private boolean showStorageSwitch;
	private int storageLocation;
	private final List<DownLoadVideo> downloadVideos = new ArrayList<DownLoadVideo>();

	private VideoDownloadManager() {
	}

	public static VideoDownloadManager getInstance() {
		return instance;
	}

	public void setShowStorageSwitch(Context context, boolean show) {
		this.showStorageSwitch = show;
	}

	public void setStorageLocation(Context context, int location) {
		this.storageLocation = location;
		VideoUtils.getInstence().setCachePosition(context, location);
	}

	/** The videos go into the module's download tables (DownLoadVideo, and a DownLoadCourse per course). */
	public void addDownloadVideos(Context context, List<DownLoadVideo> videos) {
		downloadVideos.addAll(videos);
		VideoUtils.getInstence().initDBdata(context, videos);
	}
}
