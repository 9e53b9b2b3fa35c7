package duia.com.ssx.activity.main;

import android.view.View;

/**
 * "取消" of the clear popup: the popup closes, the notices stay.
 */
class CancelClearListener implements View.OnClickListener {

	private final MessageListActivity activity;

	CancelClearListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clearPopup.dismiss();
	}
}
