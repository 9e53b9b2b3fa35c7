package duia.duiaapp.login.core.helper;

/**
 * The number a code was last sent to and the seconds left before another may be asked for.
 */
public class PhoneCache {
    private static String phone;
    private static int countdown;

    public static String getPhone() {
        return phone;
    }

    public static void setPhone(String p) {
        phone = p;
    }

    public static int getCountdown() {
        return countdown;
    }

    public static void setCountdown(int seconds) {
        countdown = seconds;
    }
}
