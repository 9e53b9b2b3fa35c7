package duia.duiaapp.login.core.helper;

/**
 * The login module's server environment (release, rdtest, test), set when it is set up.
 */
public class EnvConfig {
    public static String buildEnv = "release";
}
