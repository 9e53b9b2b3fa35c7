/*
 * Closes the delete-confirmation dialog on its negative button. The activity argument is not kept,
 * and nothing is changed.
 */
package duia.com.ssx.activity.cache;

import android.content.DialogInterface;

/**
 * "Delete" not confirmed: nothing is deleted.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {

	CancelDeleteListener(CacheActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
