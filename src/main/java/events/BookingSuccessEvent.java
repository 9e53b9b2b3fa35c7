package events;

/**
 * A public class was booked.
 */
public class BookingSuccessEvent {
}
