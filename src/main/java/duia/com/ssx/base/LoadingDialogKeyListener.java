package duia.com.ssx.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keys on the screen's loading dialog: HOME and SEARCH are swallowed, BACK cancels the dialog (it is cancelable).
 */
class LoadingDialogKeyListener implements DialogInterface.OnKeyListener {
	private final Activity activity;

	LoadingDialogKeyListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
