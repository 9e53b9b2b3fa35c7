package duia.com.ssx.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages that replace the one still showing, so quick taps don't queue up toasts.
 */
public class ToastUtils2 {

	private static Toast toast;

	public static void showToast(Context context, String text) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void show(Context context, String text) {
		showToast(context, text);
	}
}
