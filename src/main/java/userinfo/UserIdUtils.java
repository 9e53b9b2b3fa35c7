package userinfo;

import android.content.Context;

import prefs.SpHelper;

/**
 * The user's current sku and college as the app keeps them in its common preferences.
 */
public class UserIdUtils {
    public static long getSkuId(Context context) {
        return SpHelper.getLong(context, "duia_share_common", "app_sku_id", 0L);
    }

    public static long getCollegeId(Context context) {
        return SpHelper.getLong(context, "duia_share_common", "app_college_id", 0L);
    }
}
