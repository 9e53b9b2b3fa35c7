/*
 * Closes the activity's delete popup on the cancel button and leaves the cached video, its file
 * and the list untouched.
 */
package duia.com.ssx.activity.cache;

import android.view.View;

/**
 * Delete not confirmed: the popup closes.
 */
class DeleteCancelListener implements View.OnClickListener {

	private final HasCacheActivity activity;

	DeleteCancelListener(HasCacheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
