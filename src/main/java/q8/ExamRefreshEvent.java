package q8;

/**
 * The exam countdown was computed again.
 */
public class ExamRefreshEvent {
}
