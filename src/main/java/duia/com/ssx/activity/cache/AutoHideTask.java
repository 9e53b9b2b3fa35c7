package duia.com.ssx.activity.cache;

import java.util.TimerTask;

/**
 * The one-shot hide of the controls, handed to the player's handler on the main thread.
 */
class AutoHideTask extends TimerTask {

	private final PlayCacheVideoActivity activity;

	AutoHideTask(PlayCacheVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(PlayCacheHandler.AUTO_HIDE);
	}
}
