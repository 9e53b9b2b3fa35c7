package duia.com.ssx.activity.usercenter;

/**
 * Shows the end of the feedback conversation (the message just sent).
 */
class ScrollToBottomTask implements Runnable {

	private final UmengResActivity activity;

	ScrollToBottomTask(UmengResActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mListView.setSelection(activity.mAdapter.getCount() - 1);
	}
}
