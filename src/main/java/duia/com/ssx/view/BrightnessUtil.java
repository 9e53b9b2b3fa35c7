package duia.com.ssx.view;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * The screen brightness (0..255) of one activity's window; until it is set the system's is used.
 */
public class BrightnessUtil {

	public static int getBrightness(Activity activity) {
		float own = activity.getWindow().getAttributes().screenBrightness;
		if (own >= 0) {
			return Math.round(own * 255);
		}
		return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
	}

	public static void setBrightness(Activity activity, int brightness) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
		activity.getWindow().setAttributes(params);
	}
}
