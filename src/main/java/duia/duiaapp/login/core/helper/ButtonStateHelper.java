package duia.duiaapp.login.core.helper;

import android.widget.TextView;

/**
 * The look of the login screens' main button: full while it can be pressed, faded while not.
 */
public class ButtonStateHelper {
    public static void setEnabledStyle(TextView view) {
        view.setEnabled(true);
        view.setAlpha(1f);
    }

    public static void setDisabledStyle(TextView view) {
        view.setEnabled(false);
        view.setAlpha(0.4f);
    }
}
