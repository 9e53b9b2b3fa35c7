package config;

/**
 * Switches and values of the login module, set when it is set up (LoginManager, PreLoginHelper)
 * and by the login flows.
 */
public class LoginConfig {
    public static boolean isLogin;
    /** Login source sent as "type" with a login. */
    public static int loginType;
    /** Face check on a new device (-5) or first login (-6). */
    public static boolean faceLoginEnabled;
    /** A -4 (logged in elsewhere) or -5 reply logs in at once. */
    public static boolean skipSingleSignOn;
    /** One-key login app id and secret (decimal id). */
    public static String appId = "0";
    public static String appSecret;
    /** The code login registered a new account. */
    public static boolean isSwitchLogin;
    /** The one-key login registered a new account. */
    public static boolean registeredOneKey;
    /** JSON of the one-key pre-login: number, protocolName, protocolUrl. */
    public static String oneKeyLoginInfo;
    public static int miniProgramType;
    public static String apiEnv;

    public static void setApi_env(String env) {
        apiEnv = env;
    }
}
