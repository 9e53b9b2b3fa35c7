package duia.duiaapp.login.core.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether the app runs as a debuggable build.
 */
public class DevelopHelper {
    public static boolean isDebug;

    public static void syncIsDebug(Context context) {
        isDebug = context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
