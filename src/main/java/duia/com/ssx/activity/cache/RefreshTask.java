package duia.com.ssx.activity.cache;

import java.util.TimerTask;

/**
 * The cache screen's 2 s tick, handed to the main thread.
 */
class RefreshTask extends TimerTask {

	private final CacheActivity activity;

	RefreshTask(CacheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshHandler.sendEmptyMessage(0);
	}
}
