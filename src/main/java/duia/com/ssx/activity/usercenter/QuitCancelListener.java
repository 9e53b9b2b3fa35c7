package duia.com.ssx.activity.usercenter;

import android.view.View;

/**
 * "取消" of the quit popup: the popup closes, the user stays signed in.
 */
class QuitCancelListener implements View.OnClickListener {

	private final EditInfoActivity activity;

	QuitCancelListener(EditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.quitPopup.dismiss();
	}
}
