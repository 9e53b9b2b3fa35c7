package duia.com.ssx.activity.usercenter;

/**
 * The feedback list's pull-to-refresh, a second after the pull: the conversation is synced.
 */
class RefreshDelayTask implements Runnable {

	private final UmengResActivity activity;

	RefreshDelayTask(UmengResActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.sync();
	}
}
