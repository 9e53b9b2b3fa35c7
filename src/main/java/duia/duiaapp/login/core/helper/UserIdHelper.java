/*
 * Holds a static cached user id and reads the WeChat user id from shared prefs.
 */
package duia.duiaapp.login.core.helper;

import android.text.TextUtils;

import com.evdanix.tool_core.helper.CommonPrefs;

public class UserIdHelper {

    public static String cachedUserId;

    public static String getCachedUserId() {
        return cachedUserId;
    }

    /**
     * 缓存的 userId 为空或为 0 时返回 -1
     */
    public static String getUserIdOrDefault() {
        String weixin_userid = CommonPrefs.getLoginWeixin();
        // Reads the prefs value, not cachedUserId; an empty value or "0" becomes "-1".
        if (TextUtils.isEmpty(weixin_userid) || weixin_userid.equals("0"))
            weixin_userid = "-1";

        return weixin_userid;
    }
}
