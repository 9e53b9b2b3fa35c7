/*
 * Reports whether the device has an active network through ConnectivityManager, using an
 * application context captured once when the class loads.
 */
package app.db;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdanix.tool_core.helper.AppContextHolder;

public class NetworkUtil {

    /**
     * Read at class initialisation; if the holder has no context yet, this stays null.
     */
    public static Context appContext = AppContextHolder.getContext();
    /**
     * 判断网络是否可用
     *
     * @return true 可用 false 不可用
     */
    public static final boolean isNetworkAvailable() {
        // Without a context the check cannot run, so the method reports the network as available.
        if (appContext == null) {
            return true;
        }
        ConnectivityManager mConnectivity = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mConnectivity.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return false;
        }
        return true;
    }
}
