package event;

/**
 * Posted on the EventBus when the session ended (token refused).
 */
public class LogoutEvent {
}
