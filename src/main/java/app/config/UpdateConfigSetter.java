/*
 * Writes a new value into the shared static UpdateConfig.retryCount.
 */
package app.config;

public class UpdateConfigSetter {

    public static void setRetryCount(int count) {
        UpdateConfig.retryCount = count;
    }
}
