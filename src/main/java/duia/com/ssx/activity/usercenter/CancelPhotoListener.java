/*
 * Keeps the dialog it was built with and closes it on a click. Nothing else on the user centre
 * changes.
 */
package duia.com.ssx.activity.usercenter;

import android.app.Dialog;
import android.view.View;

/**
 * The photo dialog's "取消": the dialog closes.
 */
class CancelPhotoListener implements View.OnClickListener {

	private final UserCenterActivity activity;
	private final Dialog dialog;

	CancelPhotoListener(UserCenterActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
