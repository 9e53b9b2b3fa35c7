package duia.com.ssx.activity.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keys on the web page's loading dialog: HOME and SEARCH are swallowed, BACK cancels the dialog
 * (it is cancelable).
 */
class LoadingKeyListener implements DialogInterface.OnKeyListener {
	private final XNWebContentActivity activity;

	LoadingKeyListener(XNWebContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
