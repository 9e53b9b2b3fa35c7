package apptype;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.utils.CollectionUtils;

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

    public static int appType() {
        return getAppType();
    }

    public static String channel() {
        return getChannel();
    }

    public static String deviceId() {
        return CollectionUtils.getDeviceId(AppContextHolder.getContext());
    }

    /**
     * The server environment as a code: 193010 for "rdtest", 127474 for the test servers, 0 for
     * release (the keys UrlConfig picks by).
     */
    public static int environment() {
        String key = AppConfig.getInstance().getAppKey();
        if ("release".equalsIgnoreCase(key)) return 0;
        return "rdtest".equalsIgnoreCase(key) ? 193010 : 127474;
    }
}
