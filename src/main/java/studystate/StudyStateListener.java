package studystate;

/**
 * Hears the study state change (status and its code).
 */
public interface StudyStateListener {
    void onStatusChanged(int status, int code);
}
