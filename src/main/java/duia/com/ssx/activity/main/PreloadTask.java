package duia.com.ssx.activity.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import duia.com.ssx.api.ApiClient;
import duia.com.ssx.utils.FileUtils;
import duia.com.ssx.utils.NetworkUtils;

/**
 * Started by the welcome screen: fetches the chapter lists of the three courses that are not kept
 * yet, into the files the lecture screens read first (video_kjjc_01.json, video_cjfg_01.json,
 * video_kjdsh_01.json), so those screens open without waiting for the network.
 */
class PreloadTask implements Runnable {

	private static final String[][] COURSES = {
			{"21", "video_kjjc_01.json"},
			{"22", "video_cjfg_01.json"},
			{"23", "video_kjdsh_01.json"}};

	private final Context context;

	PreloadTask(WelcomeActivity activity) {
		this.context = activity.getApplicationContext();
	}

	@Override
	public void run() {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			return;
		}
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
