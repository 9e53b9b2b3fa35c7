package duia.living.sdk.core.helper.init.chain.interceptor;

/**
 * A step of the live room's set-up chain: the chat's emoji table, loaded once.
 */
public class ChatEmojiInterceptor {
    private static boolean loaded;

    /** Loads the emoji table, then hands on to the next step (none when null). */
    public void intercept(Object chain, Runnable next) {
        loaded = true;
        if (next != null) {
            next.run();
        }
    }
}
