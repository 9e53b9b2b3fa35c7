package duia.com.ssx.activity.usercenter;

import android.view.View;

import duia.com.ssx.utils.UserUtils;

/**
 * "确认" of the quit popup: the user is signed out and the page closes.
 */
class QuitConfirmListener implements View.OnClickListener {

	private final EditInfoActivity activity;

	QuitConfirmListener(EditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.quitPopup.dismiss();
		UserUtils.logout();
		activity.finish();
	}
}
