package apptype;

import app.config2.AppConfig;

/**
 * The app's type, channel and debug flag, as AppConfig holds them.
 */
public class AppTypeUtils {
    private static com.evdanix.frame_impl.api.AppInfoApi appInfo;

    /** The app's identity for the feature modules. */
    public static void init(com.evdanix.frame_impl.api.AppInfoApi info, boolean debug) {
        appInfo = info;
    }

    public static int getAppType() {
        return AppConfig.getInstance().getAppId();
    }

    public static String getChannel() {
        return AppConfig.getInstance().getEnvironment();
    }

    /** The "debug" channel is the debug build. */
    public static boolean isDebug() {
        return "debug".equals(getChannel());
    }

    public static boolean isDebugMode() {
        return isDebug();
    }
}
