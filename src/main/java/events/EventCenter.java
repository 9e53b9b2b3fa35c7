package events;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus (EventBus' default bus).
 */
public class EventCenter {
    private static final EventCenter INSTANCE = new EventCenter();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
