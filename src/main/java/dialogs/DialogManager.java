package dialogs;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows dialogs after a delay, one per tag: a dialog whose tag is already queued or showing is
 * not shown again, and a queued one can be dropped before it shows.
 */
public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> pending = new HashMap<>();
    private final Map<String, DialogFragment> shown = new HashMap<>();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void showDelayed(FragmentManager fm, DialogFragment dialog, String tag, long delayMillis) {
        show(fm, dialog, tag, delayMillis, null);
    }

    public void show(final FragmentManager fm, final DialogFragment dialog, final String tag, long delayMillis, DialogPosition.Page page) {
        if (pending.containsKey(tag) || isShowing(tag)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                pending.remove(tag);
                if (fm.isStateSaved() || fm.isDestroyed() || fm.findFragmentByTag(tag) != null) {
                    return;
                }
                dialog.show(fm, tag);
                shown.put(tag, dialog);
            }
        };
        pending.put(tag, show);
        handler.postDelayed(show, delayMillis);
    }

    /** Drops the dialog queued under the tag and closes the one showing under it. */
    public void dismiss(String tag, boolean allowStateLoss) {
        Runnable queued = pending.remove(tag);
        if (queued != null) {
            handler.removeCallbacks(queued);
        }
        DialogFragment dialog = shown.remove(tag);
        if (dialog != null && dialog.isAdded()) {
            if (allowStateLoss) {
                dialog.dismissAllowingStateLoss();
            } else {
                dialog.dismiss();
            }
        }
    }

    private boolean isShowing(String tag) {
        Fragment dialog = shown.get(tag);
        if (dialog != null && !dialog.isAdded()) {
            shown.remove(tag);
            return false;
        }
        return dialog != null;
    }
}
