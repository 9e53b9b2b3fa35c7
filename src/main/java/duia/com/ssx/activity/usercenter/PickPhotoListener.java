package duia.com.ssx.activity.usercenter;

import android.app.Dialog;
import android.view.View;

/**
 * The photo dialog's "相册": the picture is picked from the gallery (then cropped and uploaded).
 */
class PickPhotoListener implements View.OnClickListener {

	private final UserCenterActivity activity;
	private final Dialog dialog;

	PickPhotoListener(UserCenterActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.pickImageFromGallery();
	}
}
