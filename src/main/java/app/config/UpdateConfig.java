/*
 * Holds mutable update settings: request throttle window, retry count and the download directory
 * path.
 */
package app.config;

import android.os.Environment;

public class UpdateConfig {
    /**
     * 距上次请求未超过该时间时，不再从服务端重新获取参数。
     * 单位 毫秒
     */
    public static long timeoutMillis = 10000;

    public static int retryCount = 3;

    public static final String onlineUpdateDir = Environment.getExternalStorageDirectory() + "/online_update/";

}
