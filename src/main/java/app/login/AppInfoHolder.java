/*
 * Holds a static AppInfoApi that setInstance stores only when none is held or override is true;
 * getInstance returns it, or null before any store.
 */
package app.login;

import com.evdanix.frame_impl.api.AppInfoApi;

public class AppInfoHolder implements AppInfoApi {

    public static AppInfoApi getInstance() {
        if (instance == null) {
            synchronized (LoginInfoProxy.class) {

            }
        }
        return instance;
    }

    public static void setInstance(AppInfoApi appInfoApi, boolean override) {
        if (instance == null || override) {
            AppInfoHolder.instance = appInfoApi;
        }
    }

    private static AppInfoApi instance;
}
