package event;

import com.evdanix.ssx.lib_common.ssx.event.TabJumpEvent;

/**
 * Asks the main screen to show one of its tabs (type: 1 courses, 2 live list, 3 books), at a
 * position inside that tab. The type is the tab's index, so the main screens' TabJumpEvent
 * listeners take it.
 */
public class NavigationEvent extends TabJumpEvent {
    private final int type;
    private final int position;

    public NavigationEvent(int type, int position) {
        super(type);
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
