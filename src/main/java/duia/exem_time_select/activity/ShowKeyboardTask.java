/*
 * Runs on a Timer thread and posts the keyboard request to the search field's view queue, so the
 * input method is asked from the UI thread.
 */
package duia.exem_time_select.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Opens the soft keyboard on the search field once the screen has settled.
 */
class ShowKeyboardTask extends TimerTask {
    private final FuzzySelActivity activity;

    ShowKeyboardTask(FuzzySelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.search.post(() -> {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // No keyboard is shown when the input method service is unavailable.
            if (manager != null) {
                manager.showSoftInput(activity.search, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
