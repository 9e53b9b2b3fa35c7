package duia.com.ssx.activity.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import duia.com.ssx.utils.FileUtils;

import java.lang.ref.WeakReference;

/**
 * Each tick, while the screen is shown: redraws the download row and shows the speed of the
 * current download over the last 2 s.
 */
class RefreshHandler extends Handler {

	private static final int TICK_SECONDS = 2;
	private final WeakReference<CacheActivity> activity;

	RefreshHandler(CacheActivity activity) {
		super(Looper.getMainLooper());
		this.activity = new WeakReference<CacheActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		CacheActivity screen = activity.get();
		if (screen == null || !screen.resumed) {
			return;
		}
		screen.refreshDownloadProgress();
		if (screen.currentDownload != null && screen.downloadManager.getCurrentDownloadInfo() != null) {
			long progress = screen.currentDownload.getProgress();
			long speed = Math.max(0, progress - screen.lastProgress) / TICK_SECONDS;
			screen.lastProgress = progress;
			screen.downloadSpeed.setText(FileUtils.formatSize(speed) + "/s");
		}
	}
}
