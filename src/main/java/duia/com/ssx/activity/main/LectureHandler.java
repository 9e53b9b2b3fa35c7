package duia.com.ssx.activity.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import duia.com.ssx.api.ApiClient;
import duia.com.ssx.utils.ToastUtils2;

import java.lang.ref.WeakReference;

/**
 * The lecture screen's answer to the course's chapter list ("查看本章课程"): kept in the course's
 * cache file and shown; without an answer the dialog closes with the server's message.
 */
class LectureHandler extends Handler {

	private final WeakReference<LectureContentActivity> activity;

	LectureHandler(LectureContentActivity activity) {
		super(Looper.getMainLooper());
		this.activity = new WeakReference<LectureContentActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		LectureContentActivity screen = activity.get();
		if (screen == null || screen.isFinishing() || msg.what != ApiClient.MSG_VIDEO_LIST) {
			return;
		}
		String result = msg.getData().getString("result");
		if (msg.getData().getInt("state", -1) == 0 && !TextUtils.isEmpty(result)) {
			screen.saveLectureJson(result);
			screen.onLectureDataLoaded(result);
		} else {
			screen.dismissProgressDialog();
			ToastUtils2.show(screen, msg.getData().getString("stateInfo", "请求失败"));
		}
	}
}
