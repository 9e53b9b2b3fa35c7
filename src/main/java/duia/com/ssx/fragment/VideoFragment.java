/*
 * Shows one course's lectures as a flat list and acts on taps. initOpration takes the course JSON
 * from the app's files folder when it is there; otherwise it asks the server through ApiClient,
 * whose reply VideoListHandler saves and passes back to showCourse. showCourse flattens the
 * chapters into two parallel lists, lectures and lectureChapters, which VideoListAdapter reads by
 * position. A tap looks the lecture up by name in the download table: a finished one plays, a
 * listed one only shows a toast, and an unlisted one goes through download's checks, is recorded
 * with state "false", and is queued with DownloadService.
 */
package duia.com.ssx.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import duia.com.ssx.activity.cache.PlayCacheVideoActivity;
import duia.com.ssx.activity.download.DownloadService;
import duia.com.ssx.activity.login.LoginActivity;
import duia.com.ssx.api.ApiClient;
import duia.com.ssx.base.BaseFragment;
import duia.com.ssx.bean.CachedShow;
import duia.com.ssx.bean.Video;
import duia.com.ssx.config.ApiConfig;
import duia.com.ssx.db.MyDownloadDao;
import duia.com.ssx.utils.CachePathUtils;
import duia.com.ssx.utils.FileUtils;
import duia.com.ssx.utils.JsonUtils;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.PrefsUtils;
import duia.com.ssx.utils.StorageUtils;
import duia.com.ssx.utils.UserUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The study screen's video tab: the course's chapters and lectures (from the course file the
 * welcome screen keeps, else the server). A lecture not cached yet is queued for download (the
 * offline cache lists it as not finished until the file is complete); a cached one plays.
 * Downloads need a signed-in user, and off Wi-Fi the 3G/4G switch of the settings.
 */
public class VideoFragment extends BaseFragment {

	/** The course files by course ("1" 会计基础, "2" 财经法规, "3" 会计电算化) and their dicCode. */
	static final String[][] COURSES = {{"1", "video_kjjc_01.json", "21", "会计基础"},
			{"2", "video_cjfg_01.json", "22", "财经法规"},
			{"3", "video_kjdsh_01.json", "23", "会计电算化"}};

	/**
	 * The tab's "text" argument is the key into COURSES; download also parses it as the course
	 * number.
	 */
	String homeNavigation;
	ListView listView;
	VideoListAdapter adapter;
	/** The lectures in course order, with the chapter each belongs to. */
	final List<Video.Lecture> lectures = new ArrayList<Video.Lecture>();
	/**
	 * Has the same length and order as lectures, so index i holds lecture i's chapter. Both lists
	 * are cleared and refilled together so adapter positions stay aligned.
	 */
	final List<Video.Chapters> lectureChapters = new ArrayList<Video.Chapters>();
	private ProgressDialog progressDialog;
	/**
	 * Holds this fragment weakly and runs on the main looper.
	 */
	private final Handler handler = new VideoListHandler(this);

	/** The course row of a tab's "text" ("1" to "3"), or null. */
	static String[] course(String homeNavigation) {
		// Matches on column 0. For example, "2" returns the 财经法规 row, while an unknown or null key
		// returns null.
		for (String[] course : COURSES) {
			if (course[0].equals(homeNavigation)) {
				return course;
			}
		}
		return null;
	}

	/** The course answer kept in the course file, or "" when there is none. */
	static String readCourseJson(Context context, String homeNavigation) {
		String[] course = course(homeNavigation);
		// An unknown course or a missing file gives "" without reading.
		if (course == null || !context.getFileStreamPath(course[1]).exists()) {
			return "";
		}
		try {
			return FileUtils.readFile(course[1], context);
		} catch (IOException e) {
			// A read failure also gives "", so the caller falls back to the server.
			return "";
		}
	}

	static void saveCourseJson(Context context, String homeNavigation, String json) {
		String[] course = course(homeNavigation);
		// Nothing is written for an unknown course.
		if (course != null) {
			FileUtils.writeFile(context, course[1], json);
		}
	}

	@Override
	protected void initResources() {
		homeNavigation = getArguments().getString("text");
	}

	@Override
	public View initLayout(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_study_video, null);
		listView = (ListView) view.findViewById(R.id.lv_video);
		return view;
	}

	@Override
	protected void initView() {
		adapter = new VideoListAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initOpration() {
		// A kept file always wins. The server is asked only when there is no kept answer and a
		// network is up. The cancelable progress dialog is closed by the handler through
		// dismissProgressDialog.
		String json = readCourseJson(context, homeNavigation);
		if (!TextUtils.isEmpty(json)) {
			showCourse(json);
		} else if (NetworkUtils.isNetworkAvailable(context)) {
			progressDialog = ProgressDialog.show(context, null, "加载中...", true, true);
			// Column 2 is the dicCode sent with the request.
			new ApiClient().getVideoList(course(homeNavigation)[2], handler);
		} else {
			Toast.makeText(context, R.string.ssx_no_net, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	@Override
	public void initListener() {
		listView.setOnItemClickListener(new LectureItemClickListener(this));
	}

	/** Lists the lectures of a course answer. */
	void showCourse(String json) {
		Video video = JsonUtils.parseObject(json, Video.class);
		// Both lists are cleared first, so an answer that parses to nothing leaves an empty list
		// rather than the old rows.
		lectures.clear();
		lectureChapters.clear();
		if (video != null && video.resInfo != null && video.resInfo.chapters != null) {
			for (Video.Chapters chapter : video.resInfo.chapters) {
				// A chapter without a lectures array adds no rows.
				if (chapter.lectures == null) {
					continue;
				}
				for (Video.Lecture lecture : chapter.lectures) {
					lectures.add(lecture);
					// The same chapter object is added once per lecture. For example, chapter A
					// with a1 and a2 and chapter B with b1 give lectures [a1,a2,b1] and
					// lectureChapters [A,A,B]; the adapter compares these by reference to find
					// where each chapter starts.
					lectureChapters.add(chapter);
				}
			}
		}
		// Runs even when nothing was added, so an empty answer clears the list on screen.
		adapter.notifyDataSetChanged();
	}

	/** "" not listed, "false" downloading, "true" cached. */
	String downloadState(Video.Lecture lecture) {
		// Opens and closes its own DAO on each call, and is called once per row the adapter draws.
		MyDownloadDao dao = new MyDownloadDao(context);
		String state = dao.find(lecture.lectureName);
		dao.closeDB();
		return state;
	}

	/** A tap on a lecture: a cached one plays, any other is queued for download. */
	void openLecture(int position) {
		Video.Lecture lecture = lectures.get(position);
		MyDownloadDao dao = new MyDownloadDao(context);
		// The download table is looked up by lecture name.
		CachedShow cached = dao.findBean(lecture.lectureName);
		dao.closeDB();
		// Only "true" plays, using the stored row's video path and title plus the course name from
		// column 3.
		if (cached != null && "true".equals(cached.getDownloadState())) {
			Intent intent = new Intent(context, PlayCacheVideoActivity.class);
			intent.putExtra("cacheVideoPlayPath", cached.getVideoPath());
			intent.putExtra("cacheVideoName", cached.getTitle());
			intent.putExtra("where_cache", course(homeNavigation)[3]);
			startActivity(intent);
		} else if (cached != null) {
			Toast.makeText(context, "已在缓存列表中", Toast.LENGTH_SHORT).show();
		} else {
			// The position indexes both parallel lists.
			download(lecture, lectureChapters.get(position));
		}
	}

	private void download(Video.Lecture lecture, Video.Chapters chapter) {
		// The checks run in order: signed in, network up, then Wi-Fi or the 3G/4G switch. If any
		// check fails, nothing is recorded or queued.
		if (!UserUtils.isLogin()) {
			startActivity(new Intent(context, LoginActivity.class));
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.ssx_no_net, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!NetworkUtils.isWifi() && !PrefsUtils.getBoolean(context, "is_start_234cache", false)) {
			Toast.makeText(context, R.string.connect_break, Toast.LENGTH_SHORT).show();
			return;
		}
		// The SD card is used only when a card is present and the setting allows it, which it does
		// by default.
		boolean onSd = StorageUtils.hasExternalSdCard(false) && PrefsUtils.getBoolean(context, "is_choose_SDCard", true);
		// isNewPath false selects the old layout. Naming the file lectureName.mp4 lets
		// FileUtils.deleteCacheFiles strip ".mp4" to find the row by name.
		File target = new File(CachePathUtils.getCachePath(Integer.parseInt(homeNavigation), onSd, false),
				lecture.lectureName + ".mp4");
		// Creates the course folder so the download manager can write into it.
		target.getParentFile().mkdirs();
		CachedShow show = new CachedShow();
		show.setDb_video_id(lecture.id);
		show.setTitle(lecture.lectureName);
		show.setSize(lecture.videoSize);
		show.setVideoPath(lecture.videoUrl);
		show.setLecturePath(ApiConfig.getInstance().getBaseUrl() + "courseId=" + lecture.courseId + "&chapterId="
				+ chapter.id + "&lectureId=" + lecture.id);
		// Marks the lecture as in progress, which openLecture and the adapter show as 缓存中.
		show.setDownloadState("false");
		show.setIs_save_sd(String.valueOf(onSd));
		show.setIs_newpath("false");
		MyDownloadDao dao = new MyDownloadDao(context);
		// The row is written before the download is queued. On a DbException from queueing, the
		// error is only logged and the toast is skipped.
		dao.add(show);
		dao.closeDB();
		try {
			DownloadService.getDownloadManager(context).addNewDownload(lecture.videoUrl, lecture.lectureName,
					target.getPath(), true, false, null);
			Toast.makeText(context, "已加入缓存列表", Toast.LENGTH_SHORT).show();
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
		// Redraws so the tapped row shows its new state.
		adapter.notifyDataSetChanged();
	}

	public void dismissProgressDialog() {
		// progressDialog is null when the list came from the kept file.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
