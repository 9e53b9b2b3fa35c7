/*
 * Receives the course-list reply on the main looper for the video tab. The tab is held weakly, so
 * a pending reply does not keep it alive. Replies are dropped when the tab is gone, detached, or
 * the message is not the video list.
 */
package duia.com.ssx.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import duia.com.ssx.api.ApiClient;

import java.lang.ref.WeakReference;

/**
 * The video tab's answer to the course list: kept in the course file and listed.
 */
class VideoListHandler extends Handler {

	private final WeakReference<VideoFragment> fragment;

	VideoListHandler(VideoFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = new WeakReference<VideoFragment>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		VideoFragment tab = fragment.get();
		if (tab == null || tab.getActivity() == null || msg.what != ApiClient.MSG_VIDEO_LIST) {
			return;
		}
		tab.dismissProgressDialog();
		String result = msg.getData().getString("result");
		// Success needs state 0 and a non-empty result; a missing state reads as -1. The answer is
		// kept in the course file before it is listed, so the next open skips the server.
		if (msg.getData().getInt("state", -1) == 0 && !TextUtils.isEmpty(result)) {
			VideoFragment.saveCourseJson(tab.context, tab.homeNavigation, result);
			tab.showCourse(result);
		} else {
			// Shows stateInfo from the reply, or the fixed fallback text when it is absent.
			Toast.makeText(tab.context, msg.getData().getString("stateInfo", "请求失败"), Toast.LENGTH_SHORT).show();
		}
	}
}
