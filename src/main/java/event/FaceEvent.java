package event;

/**
 * The face check ended (passed, given up or out of tries); its screens close.
 */
public class FaceEvent {
}
