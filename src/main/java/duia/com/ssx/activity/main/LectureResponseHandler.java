package duia.com.ssx.activity.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import duia.com.ssx.api.ApiClient;
import duia.com.ssx.utils.ToastUtils2;

import java.lang.ref.WeakReference;

/**
 * The web lecture screen's answer to the course's chapter list: kept in the course's cache file
 * and read; without an answer the dialog closes with the server's message.
 */
class LectureResponseHandler extends Handler {

	private final WeakReference<WebLectureActivity> activity;

	LectureResponseHandler(WebLectureActivity activity) {
		super(Looper.getMainLooper());
		this.activity = new WeakReference<WebLectureActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		WebLectureActivity screen = activity.get();
		if (screen == null || screen.isFinishing() || msg.what != ApiClient.MSG_VIDEO_LIST) {
			return;
		}
		String result = msg.getData().getString("result");
		if (msg.getData().getInt("state", -1) == 0 && !TextUtils.isEmpty(result)) {
			screen.saveLectureJson(result);
			screen.parseChapters(result);
		} else {
			screen.dismissProgressDialog();
			ToastUtils2.show(screen, msg.getData().getString("stateInfo", "请求失败"));
		}
	}
}
