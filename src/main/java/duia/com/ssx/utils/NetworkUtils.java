package duia.com.ssx.utils;

import android.content.pm.PackageManager;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garvador.app.Tiiku.Duia.KJZ.utils.ShareSDKUtils;

import duia.com.ssx.application.SoftApplication;

/**
 * Network state and small device helpers.
 */
public class NetworkUtils {

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * Whether the connection in use is wifi.
	 */
	public static boolean isWifi() {
		NetworkInfo info = activeNetwork(SoftApplication.instance);
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Shares a page: its title and url, on the platform given (null lets the user choose).
	 */
	public static void showShare(Context context, String platform, boolean silent, String title, String url) {
		ShareSDKUtils.showShare(context, title, url, title + " " + url, null, null, url, title, title, url, platform, silent);
	}

	/**
	 * Hides the keyboard of the activity's focused input.
	 */
	public static void hideSoftInput(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static boolean isEmail(String text) {
		return text != null && text.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	/**
	 * Whether a nickname holds anything but letters (any script), digits and "_".
	 */
	public static boolean hasSpecialChars(String text) {
		return !text.matches("^[\\p{L}\\p{N}_]*$");
	}

	public static int getAndroidVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** The app's version name, e.g. "3.2.0"; "" when it can't be read. */
	public static String getVersionName() {
		try {
			return SoftApplication.instance.getPackageManager()
					.getPackageInfo(SoftApplication.instance.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
