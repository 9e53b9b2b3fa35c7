/*
 * Caches whether the active network was connected at the last updateState call. isConnected
 * returns that flag, which is false until updateState first runs.
 */
package duia.duiaapp.login.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network state as last read by updateState.
 */
public class NetworkUtil {
    private static boolean connected;

    public static void updateState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both leave the flag false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        connected = info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return connected;
    }
}
