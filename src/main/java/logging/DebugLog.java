/*
 * Gives callers a static logging entry point whose print body is empty.
 */
package logging;

public class DebugLog {

    // No-op.
    public static void print(String msg) {
    }
}
