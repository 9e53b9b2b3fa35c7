package dialogs;

/**
 * Where a queued dialog belongs.
 */
public class DialogPosition {

    public enum Page {
        HOME_FRAGMENT
    }
}
