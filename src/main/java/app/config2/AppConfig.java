/*
 * Holds app-wide settings and session values in one lazily created instance, reached through
 * getInstance, with plain setters and getters over its fields. init supplies the context, key and
 * id. Callers set the remaining values one by one, in any order, and nothing is checked or copied
 * on write. getCurrentTime combines a server time captured by setServerTime with the device's
 * monotonic clock. getAppName reads the app label through the stored context.
 */
package app.config2;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

public class AppConfig {
    private String appKey;
    private int appId;
    private Application application;
    private Context context;
    private String userId;
    private String clientId;
    private String deviceNo;
    private String channel;
    private String imei;
    private  String token;
    /**
     * Defaults to "debug", so isDebug returns true until setEnvironment stores another value.
     */
    private String environment = "debug";
    private boolean logEnabled = true;
    private String userAgent = "";
    private int channelType;
    /**
     * Holds the server time minus elapsedRealtime at the moment setServerTime ran. Zero means no
     * server time has been set.
     */
    private long serverTimeOffset;

    /**
     * Holder idiom: INSTANCE is built when SingletonHolder is first initialized, which the JVM
     * does once, thread-safely, on the first getInstance call.
     */
    static class SingletonHolder {
        static final AppConfig INSTANCE = new AppConfig();
    }

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public int getAppId() {
        return appId;
    }
    public Application getApplication() {
        return application;
    }
    public String getAppKey() {
        return appKey;
    }

    public String getEnvironment() {
        return environment;
    }

    public Context getContext() {
        return context;
    }

    public String getUserAgent() {
        return userAgent;
    }


    /**
     * Example: setServerTime(1,000,000) at elapsedRealtime 5,000 stores 995,000, so at
     * elapsedRealtime 8,000 this returns 1,003,000. elapsedRealtime counts from boot and is not
     * moved by changes to the device clock.
     */
    public long getCurrentTime() {
        // An offset of exactly zero is read as unset, so the wall clock is used instead.
        if (serverTimeOffset == 0L) {
            return System.currentTimeMillis();
        } else {
            return serverTimeOffset + SystemClock.elapsedRealtime();
        }
    }

    /**
     * Until this runs, getContext and getAppKey return null, getAppId and getAppType return 0, and
     * getAppName returns an empty string.
     */
    public void init(Context context, String appKey, int appId) {
        this.context = context;
        this.appKey = appKey;
        this.appId = appId;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public String getClientId() {
        return clientId;
    }


    public void setToken(String token) {
        this.token = token;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setServerTime(long serverTime) {
        this.serverTimeOffset = serverTime - SystemClock.elapsedRealtime();
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setChannelInfo(int channelType, String channel) {
        this.channel = channel;
        this.channelType = channelType;
    }

    public String getChannel() {
        return channel;
    }


    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImei() {
        return imei;
    }

    public String getUserId() {
        return userId;
    }

    /** The "debug" environment is the debug build. */
    public boolean isDebug() {
        return "debug".equals(environment);
    }

    /** The app's type (its id). */
    public int getAppType() {
        return appId;
    }

    /** The app's name, its label. */
    public String getAppName() {
        return context == null ? "" : context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The signed-in user (the login module's). */
    public static duia.duiaapp.login.core.helper.LoginUserInfoHelper getUserInfo() {
        return duia.duiaapp.login.core.helper.LoginUserInfoHelper.getInstance();
    }
}
