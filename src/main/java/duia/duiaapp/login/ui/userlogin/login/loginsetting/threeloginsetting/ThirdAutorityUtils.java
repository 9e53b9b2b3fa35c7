/*
 * Stores an account as one JSON object in SpHelper, under the key login_third_authority in the
 * duia_share_common preferences. The object holds the name, id, QQ number, picture address,
 * password, number and sex. JSONObject.put declares the checked JSONException, so this method
 * passes it on to its callers.
 */
package duia.duiaapp.login.ui.userlogin.login.loginsetting.threeloginsetting;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.SpHelper;

/**
 * The login shared with the company's other apps: the account in the common preferences file.
 */
public class ThirdAutorityUtils {
    public static void insertAuthorityMsg(Context context, String username, int userId, String qqNum, String picUrl,
                                          String password, String mobile, int sex) throws JSONException {
        JSONObject account = new JSONObject()
                .put("username", username)
                .put("userId", userId)
                .put("qqNum", qqNum)
                .put("picUrl", picUrl)
                .put("password", password)
                .put("mobile", mobile)
                .put("sex", sex);
        SpHelper.putString(context, "duia_share_common", "login_third_authority", account.toString());
    }
}
