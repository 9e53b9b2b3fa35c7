package duia.com.ssx.activity.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import duia.com.ssx.api.ApiClient;
import duia.com.ssx.utils.FileUtils;
import duia.com.ssx.utils.NetworkUtils;

/**
 * Started by the welcome screen: fetches the chapter lists of the three courses that are not kept
 * yet, into the files the lecture screens read first (video_kjjc_01.json, video_cjfg_01.json,
 * video_kjdsh_01.json), so those screens open without waiting for the network. The welcome screen
 * shows for WELCOME_TIME from its start, however long this took; then WelcomeHandler opens the hub.
 */
class PreloadTask implements Runnable {

	private static final String[][] COURSES = {
			{"21", "video_kjjc_01.json"},
			{"22", "video_cjfg_01.json"},
			{"23", "video_kjdsh_01.json"}};

	private static final long WELCOME_TIME = 3000;

	private final Context context;
	private final WelcomeHandler home;
	private final long start = SystemClock.uptimeMillis();

	PreloadTask(WelcomeActivity activity) {
		this.context = activity.getApplicationContext();
		this.home = new WelcomeHandler(activity);
	}

	@Override
	public void run() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			preload();
		}
		long costTime = SystemClock.uptimeMillis() - start;
		home.sendEmptyMessageDelayed(WelcomeHandler.MSG_HOME, Math.max(0, WELCOME_TIME - costTime));
	}

	private void preload() {
		for (final String[] course : COURSES) {
			if (context.getFileStreamPath(course[1]).exists()) {
				continue;
			}
			new ApiClient().getVideoList(course[0], new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					if (msg.getData().getInt("state", -1) == 0) {
						FileUtils.writeFile(context, course[1], msg.getData().getString("result"));
					}
				}
			});
		}
	}
}
