package duia.com.ssx.utils;

import android.content.Context;

/**
 * Whether the connection in use is one the offline cache may download on without the 3G/4G
 * switch: wifi.
 */
public class ConnectionChecker {

	public static boolean isConnected(Context context) {
		return NetworkUtils.isNetworkAvailable(context) && NetworkUtils.isWifi();
	}
}
