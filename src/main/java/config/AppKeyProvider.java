package config;

/**
 * The app's terminal key (its app type), set when the login module is set up.
 */
public class AppKeyProvider {
    public static int appKey;

    public static int getAppKey() {
        return appKey;
    }
}
