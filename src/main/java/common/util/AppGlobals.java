/*
 * Process-wide static holders for the app Context, the environment name and the sku. Nothing here
 * sets them, so any read before its setter runs returns null or 0.
 */
package common.util;

import android.content.Context;

public class AppGlobals {
    public static Context appContext;
    public static String environment;
    public static int sku;

    public static int getSku() {
        return sku;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getEnvironment() {
        return environment;
    }

    public static void setSku(int sku) {
        AppGlobals.sku = sku;
    }

    public static void setAppContext(Context appContext) {
        AppGlobals.appContext = appContext;
    }

    public static void setEnvironment(String environment) {
        AppGlobals.environment = environment;
    }
}
