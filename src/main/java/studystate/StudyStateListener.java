package studystate;

/**
 * Told when the study state changes.
 */
public interface StudyStateListener {
    void onStatusChanged(int status, int code);
}
