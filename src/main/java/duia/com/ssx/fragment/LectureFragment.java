/*
 * The chapter list is filled in initOpration. The course JSON that VideoFragment has stored for
 * this navigation text is used first. Otherwise, when the network is up, ApiClient.getVideoList
 * fetches it behind a progress dialog and sends its answer to LectureListHandler. showChapters
 * replaces the chapters list that the adapter reads. openChapter passes the chapter name, the
 * first lecture's pptUrl and the position to LectureContentActivity.
 */
package duia.com.ssx.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import duia.com.ssx.activity.main.LectureContentActivity;
import duia.com.ssx.api.ApiClient;
import duia.com.ssx.base.BaseFragment;
import duia.com.ssx.bean.Video;
import duia.com.ssx.utils.JsonUtils;
import duia.com.ssx.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The study screen's lecture tab: the course's chapters (from the same course file as the video
 * tab, else the server); a chapter opens its lecture document (the document of the chapter's
 * first lecture) on the lecture screen.
 */
public class LectureFragment extends BaseFragment {

	String homeNavigation;
	ListView listView;
	LectureListAdapter adapter;
	final List<Video.Chapters> chapters = new ArrayList<Video.Chapters>();
	private ProgressDialog progressDialog;
	private final Handler handler = new LectureListHandler(this);

	@Override
	protected void initResources() {
		// The fragment must be created with arguments that carry "text"; without any,
		// getArguments() returns null and this line throws.
		homeNavigation = getArguments().getString("text");
	}

	@Override
	public View initLayout(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_study_lecture, null);
		listView = (ListView) view.findViewById(R.id.lv_lecture);
		return view;
	}

	@Override
	protected void initView() {
		adapter = new LectureListAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initOpration() {
		String json = VideoFragment.readCourseJson(context, homeNavigation);
		if (!TextUtils.isEmpty(json)) {
			showChapters(json);
		} else if (NetworkUtils.isNetworkAvailable(context)) {
			// The dialog is indeterminate and can be cancelled; dismissProgressDialog closes it.
			progressDialog = ProgressDialog.show(context, null, "加载中...", true, true);
			// Element 2 of VideoFragment.course is sent to the server as the dicCode.
			new ApiClient().getVideoList(VideoFragment.course(homeNavigation)[2], handler);
		} else {
			Toast.makeText(context, R.string.ssx_no_net, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	@Override
	public void initListener() {
		listView.setOnItemClickListener(new ChapterItemClickListener(this));
	}

	void showChapters(String json) {
		Video video = JsonUtils.parseObject(json, Video.class);
		// The list is cleared first, so a second call replaces the chapters rather than appending.
		// JSON that fails to parse, or has no resInfo.chapters, leaves the list empty.
		chapters.clear();
		if (video != null && video.resInfo != null && video.resInfo.chapters != null) {
			chapters.addAll(video.resInfo.chapters);
		}
		adapter.notifyDataSetChanged();
	}

	/** Opens a chapter's lecture document. */
	void openChapter(int position) {
		Video.Chapters chapter = chapters.get(position);
		Intent intent = new Intent(context, LectureContentActivity.class);
		intent.putExtra("home_navigation", homeNavigation);
		intent.putExtra("titleName", chapter.chapterName);
		// A chapter with no lectures passes null as ppt_url.
		intent.putExtra("ppt_url", chapter.lectures == null || chapter.lectures.isEmpty() ? null
				: chapter.lectures.get(0).pptUrl);
		intent.putExtra("click_position", position);
		startActivity(intent);
	}

	public void dismissProgressDialog() {
		// Does nothing when the chapters came from the stored JSON, so no dialog was ever created,
		// or when the dialog is already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
