/*
 * A single shared entry point for showing dialogs; each request is passed to DialogManager's
 * delayed show with its fragment manager, dialog, tag and delay.
 */
package popup;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import dialogs.DialogManager;

/**
 * Popups of the app, queued through the dialog queue.
 */
public class PopupManager {
    private static final PopupManager INSTANCE = new PopupManager();

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    public void showDialog(FragmentManager fm, DialogFragment dialog, String tag, long delayMillis, PopupTask.Scope scope) {
        DialogManager.getInstance().showDelayed(fm, dialog, tag, delayMillis);
    }
}
