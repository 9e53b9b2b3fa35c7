package duia.exem_time_select.util;

import android.content.Context;

/**
 * The QQ groups the exam-date page names.
 */
public class CityArrayUtil {

    public static String[] getQqArray(Context context) {
        return KJBUtils.getQQ(context);
    }
}
