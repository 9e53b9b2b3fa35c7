/*
 * Receives the course-list reply on the main looper and hands it to the lecture tab. The tab is
 * held weakly, so a pending reply does not keep a closed tab alive. Replies are dropped when the
 * tab is gone or detached, or when the message is not the video list.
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
 * The lecture tab's answer to the course list: kept in the course file and its chapters listed.
 */
class LectureListHandler extends Handler {

	private final WeakReference<LectureFragment> fragment;

	LectureListHandler(LectureFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = new WeakReference<LectureFragment>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		LectureFragment tab = fragment.get();
		if (tab == null || tab.getActivity() == null || msg.what != ApiClient.MSG_VIDEO_LIST) {
			return;
		}
		tab.dismissProgressDialog();
		String result = msg.getData().getString("result");
		// Success needs state 0 and a non-empty result; a missing state reads as -1 and fails. The
		// answer is saved before it is shown, so the next open reads the file instead of asking
		// the server.
		if (msg.getData().getInt("state", -1) == 0 && !TextUtils.isEmpty(result)) {
			VideoFragment.saveCourseJson(tab.context, tab.homeNavigation, result);
			tab.showChapters(result);
		} else {
			// The server's stateInfo is shown when present; otherwise the fixed fallback text is
			// shown.
			Toast.makeText(tab.context, msg.getData().getString("stateInfo", "请求失败"), Toast.LENGTH_SHORT).show();
		}
	}
}
