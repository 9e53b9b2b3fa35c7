package duia.com.ssx.activity.cache;

import java.util.TimerTask;

/**
 * Each second of playback, handed to the player's handler on the main thread.
 */
class ProgressTask extends TimerTask {

	private final PlayCacheVideoActivity activity;

	ProgressTask(PlayCacheVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(PlayCacheHandler.PROGRESS);
	}
}
