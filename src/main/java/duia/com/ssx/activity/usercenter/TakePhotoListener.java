package duia.com.ssx.activity.usercenter;

import android.app.Dialog;
import android.view.View;

/**
 * The photo dialog's "拍照": the picture is taken with the camera (then cropped and uploaded).
 */
class TakePhotoListener implements View.OnClickListener {

	private final UserCenterActivity activity;
	private final Dialog dialog;

	TakePhotoListener(UserCenterActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.takePhoto();
	}
}
