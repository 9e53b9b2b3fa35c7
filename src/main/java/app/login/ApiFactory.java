/*
 * Lazily builds one static InfoProvider from AppInfoStore, using double-checked locking on a
 * volatile field; later calls return that object whatever context they pass.
 */
package app.login;

import android.content.Context;

import app.prefs.AppInfoStore;

import infoapi.InfoProvider;

/**
 * 获取apk 信息初始化
 */
public class ApiFactory implements InfoProvider {

    public static InfoProvider getInstance(Context mContext) {
        if (instance == null) {
            synchronized (LoginInfoProxy.class) {
                if (instance == null) {
                    instance = AppInfoStore.getInstance(mContext);
                }
            }
        }
        return instance;
    }

    private static volatile InfoProvider instance;
}
