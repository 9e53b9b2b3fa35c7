package ssx.mainpage;

/**
 * The main screen as its tab presenter calls it back.
 */
public interface RefreshCallback {
    /** The calendar permissions are needed for a class reminder. */
    void requestCalendarPermission();
}
