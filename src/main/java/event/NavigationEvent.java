package event;

/**
 * Asks the main screen to show one of its tabs (type: 1 courses, 2 live list, 3 books), at a
 * position inside that tab.
 */
public class NavigationEvent {
    private final int type;
    private final int position;

    public NavigationEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }
}
