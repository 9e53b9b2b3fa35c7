/*
 * Static shortcuts that forward each call to the StudyStateManager singleton, so callers set and
 * update study state without holding the manager. start stores context, class type, class name and
 * user in one step; every other method changes a single piece of that state.
 */
package app.component;

import studystate.StudyStateListener;
import studystate.StudyStateManager;

import android.content.Context;

import com.evdanix.solrozo.model.bean.UserBean;

public class StudyStateHelper {

    /**
     * Sets the four values in sequence on the same singleton; the user alone can later be replaced
     * through setUser.
     */
    public static void start(Context context,int classType, String className, UserBean userBean){
        StudyStateManager.getInstance().setContext(context);
        StudyStateManager.getInstance().setClassType(classType);
        StudyStateManager.getInstance().setClassName(className);
        StudyStateManager.getInstance().setUser(userBean);
    }

    /**
     * Passes -1 as the code, for status changes that carry no specific code; setStatus takes an
     * explicit one.
     */
    public static void setDefaultStatus(int status) {
        StudyStateManager.getInstance().setStatus(status,-1);
    }

    public static void setStatus(int status,int code) {
        StudyStateManager.getInstance().setStatus(status,code);
    }

    public static void setUser(UserBean user){
        StudyStateManager.getInstance().setUser(user);
    }

    public static void setListener(StudyStateListener listener) {
        StudyStateManager.getInstance().setListener(listener);
    }

    public static void setPlaying(boolean isPlaying) {
        StudyStateManager.getInstance().setPlaying(isPlaying);
    }

    public static void setMuted(boolean isMuted) {
        StudyStateManager.getInstance().setMuted(isMuted);
    }
}
