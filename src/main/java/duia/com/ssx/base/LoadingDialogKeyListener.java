package duia.com.ssx.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key handling of the screen's loading dialog: the back key closes the dialog, not the screen.
 */
class LoadingDialogKeyListener implements DialogInterface.OnKeyListener {

	private final BaseActivity activity;

	LoadingDialogKeyListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			activity.dismissProgressDialog();
			return true;
		}
		return false;
	}
}
