package popup;

/**
 * A queued popup.
 */
public class PopupTask {

    /** Where a popup may show. */
    public enum Scope {
        ANY_WHERE
    }
}
