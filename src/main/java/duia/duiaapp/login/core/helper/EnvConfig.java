package duia.duiaapp.login.core.helper;

/**
 * The server environment the app was set up for: "release", "test" or "rdtest".
 */
public class EnvConfig {
    public static String buildEnv = "release";
}
