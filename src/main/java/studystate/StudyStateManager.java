/*
 * Holds the app's single study-state object: setters record the class type and name, the user, the
 * status with its code, and whether the lesson plays and is muted. Only setStatus has a side
 * effect: it calls the registered listener at once, on the caller's thread, with the new status
 * and code.
 */
package studystate;

import android.content.Context;

import com.evdanix.solrozo.model.bean.UserBean;

/**
 * The current study state: which class is studied by whom, its status, and whether the lesson
 * plays and is muted. A status change is passed to the listener.
 */
public class StudyStateManager {

    private static final StudyStateManager INSTANCE = new StudyStateManager();

    private Context context;
    private int classType;
    private String className;
    private UserBean user;
    private int status;
    private int code;
    /**
     * Only one listener is kept; a later setListener replaces the earlier one, and null turns
     * notification off.
     */
    private StudyStateListener listener;
    private boolean playing;
    private boolean muted;

    public static StudyStateManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        // Only the application context is kept, so this singleton never holds on to an activity.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setStatus(int status, int code) {
        this.status = status;
        this.code = code;
        if (listener != null) {
            listener.onStatusChanged(status, code);
        }
    }

    public void setListener(StudyStateListener listener) {
        this.listener = listener;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
