package duia.duiaapp.login.core.helper;

import android.content.Context;

import com.evdanix.tool_core.helper.AppContextHolder;

/**
 * The application context for the login module's older classes.
 */
public class ApplicationsHelper {
    public static Context context() {
        return AppContextHolder.getContext();
    }
}
