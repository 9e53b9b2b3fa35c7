package app.popup;

/**
 * The order in which queued popups show: the higher first.
 */
public enum PopupPriority {
    VERSION_UPDATE(100);

    private final int mPriority;

    PopupPriority(int priority) {
        this.mPriority = priority;
    }

    public int getmPriority() {
        return mPriority;
    }
}
