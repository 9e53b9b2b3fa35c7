/*
 * Keeps the signed-in user in the usersLogin table. insertAuthorityMsg writes through the
 * ContentResolver at LoginProviderConfig's content URI, with one column per UserInfoEntity field
 * plus the VIP data as JSON. deleteAuthorityDB clears the table through LoginDatabaseManager.
 */
package duia.duiaapp.login.ui.userlogin.login.loginsetting;

import android.content.ContentValues;
import android.content.Context;

import duia.duiaapp.login.core.model.UserInfoEntity;
import gi.LoginDatabaseManager;
import gi.LoginProviderConfig;

/**
 * The signed-in user's row in usersLogin (the "authority" record), written through
 * LoginContentProvider.
 */
public class PublicLoginInitDataUtils {

    public static void deleteAuthorityDB(Context context) {
        // Removes every row through LoginDatabaseManager directly, not through the content
        // provider.
        LoginDatabaseManager.getInstance().deleteAll();
    }

    public static void insertAuthorityMsg(Context context, UserInfoEntity user) {
        // Writes the same row with a null vipEntity column.
        insertAuthorityMsg(context, user, null);
    }

    public static void insertAuthorityMsg(Context context, UserInfoEntity user, String vipJson) {
        ContentValues values = new ContentValues();
        values.put("mobile", user.mobile);
        values.put("userId", user.id);
        values.put("password", user.password);
        values.put("picUrl", user.picUrl);
        values.put("qqNumber", user.qqNum);
        values.put("sex", user.sex);
        values.put("name", user.username);
        values.put("email", user.email);
        values.put("registDate", user.registDate);
        values.put("VIP", user.vip);
        values.put("profession", user.profession);
        values.put("userAddress", user.userAddress);
        values.put("birthday", user.birthday);
        values.put("studentId", user.studentId);
        values.put("studentName", user.studentName);
        values.put("adminId", user.adminId);
        values.put("vipEntity", vipJson);
        values.put("user_type", user.userType);
        values.put("login_token", user.loginToken);
        // Only inserts; removing an earlier row is left to deleteAuthorityDB.
        context.getContentResolver().insert(LoginProviderConfig.LoginContentUris.CONTENT_URI, values);
    }
}
