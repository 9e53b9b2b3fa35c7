package duia.com.ssx.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages with the duration the caller gives.
 */
public class ToastUtils {

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static void show(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
