package duia.com.ssx.activity.usercenter;

import android.view.View;

/**
 * "取消" of the storage popup: the popup closes and the stored choice stays.
 */
class PathCancelListener implements View.OnClickListener {

	private final SettingActivity activity;

	PathCancelListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pathPopup.dismiss();
		activity.pathPopup = null;
	}
}
