package util.stub;

/**
 * Has only static members. doNothing ignores its argument, so null is accepted.
 */
public class EmptyHelper {
    // Intentionally does nothing with the given string.
    public static void doNothing(String infinity) {
    }
}
