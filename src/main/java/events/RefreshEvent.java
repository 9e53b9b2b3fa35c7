package events;

/**
 * The main pages are refreshed.
 */
public class RefreshEvent {
}
