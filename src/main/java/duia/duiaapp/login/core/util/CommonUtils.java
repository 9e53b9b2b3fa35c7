package duia.duiaapp.login.core.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evdanix.tool_core.utils.CollectionUtils;

/**
 * Checks and device helpers of the login module's older classes.
 */
public class CommonUtils {

    public static boolean isMobileNO(String phone) {
        return CollectionUtils.isPhoneNumber(phone);
    }

    public static String getUniqueID(Context context) {
        return CollectionUtils.getDeviceId(context);
    }

    /**
     * True when the text holds a character that is not a letter, digit or allowed symbol
     * (spaces, emoji, other punctuation).
     */
    public static boolean checkPassWord(String text) {
        return text == null || !text.matches("^[A-Za-z0-9\\u4e00-\\u9fa5!_@#¥*&?~.]*$");
    }

    public static void closeSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
