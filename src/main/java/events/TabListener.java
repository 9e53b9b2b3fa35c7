package events;

/**
 * A result for the main tabs: -1 shows the dot of the self tab, 1 hides it.
 */
public class TabListener {
    public int resultCode;

    public TabListener(int resultCode) {
        this.resultCode = resultCode;
    }
}
