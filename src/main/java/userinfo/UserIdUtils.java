package userinfo;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.ssx.lib_common.utils.BigMainBeanManager;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import prefs.SpHelper;

/**
 * The user's current sku and college as the app keeps them in its common preferences; the user's
 * id and VIP state; the subject chosen per sku (in the "user_id_utils" preferences).
 */
public class UserIdUtils {
    public static long getSkuId(Context context) {
        return SpHelper.getLong(context, "duia_share_common", "app_sku_id", 0L);
    }

    public static long getCollegeId(Context context) {
        return SpHelper.getLong(context, "duia_share_common", "app_college_id", 0L);
    }

    public static void setSku(Context context, long sku) {
        SpHelper.putLong(context, "duia_share_common", "app_sku_id", sku);
    }

    public static long getSku(Context context) {
        return getSkuId(context);
    }

    public static String getSkuName(Context context) {
        return BigMainBeanManager.getInstance().getSkuName(context);
    }

    /** The school is the college. */
    public static long getSchoolId(Context context) {
        return getCollegeId(context);
    }

    /** The signed-in user's id; 0 when nobody is signed in. */
    public static long getUserId(Context context) {
        return LoginUserInfoHelper.getInstance().getUserId();
    }

    public static boolean isLogin(Context context, long userId) {
        return userId > 0 && LoginUserInfoHelper.getInstance().isLoggedIn();
    }

    /** Whether the signed-in user bought the current sku. */
    public static boolean isVip(Context context) {
        return LoginUserInfoHelper.getInstance().hasSku(getSku(context));
    }

    private static SharedPreferences subjects(Context context) {
        return context.getSharedPreferences("user_id_utils", Context.MODE_PRIVATE);
    }

    public static void setSubject(Context context, int skuId, int subjectId) {
        subjects(context).edit().putLong("subject_" + skuId, subjectId).apply();
    }

    public static void saveSubjectId(Context context, int sku, long subjectId) {
        subjects(context).edit().putLong("subject_" + sku, subjectId).apply();
    }

    public static void setSubjectInfo(Context context, int skuId, int subjectId, String subjectName) {
        subjects(context).edit().putString("subject_name_" + skuId + "_" + subjectId, subjectName).apply();
    }

    public static void setSubjectName(Context context, long userId, boolean isLogin, String subjectName) {
        subjects(context).edit().putString("subject_name_" + getSku(context), subjectName).apply();
    }

    public static void saveTikuSubjectId(Context context, int sku, long subjectId) {
        subjects(context).edit().putLong("tiku_subject_" + sku, subjectId).apply();
    }

    public static void saveSubject(Context context, long userSubjectId, long subjectId, String subjectName) {
        subjects(context).edit().putString("subject_name_" + getSku(context) + "_" + subjectId, subjectName).apply();
    }

    /** The subject chosen for the current sku; 0 when none. */
    public static long getSubjectId(Context context, long userId) {
        return subjects(context).getLong("subject_" + getSku(context), 0);
    }

    public static int getSubId(Context context, long userId) {
        return (int) getSubjectId(context, userId);
    }

    /** The question bank's subject (tiku) of the current sku. */
    public static long getUserSubjectId(Context context) {
        return subjects(context).getLong("tiku_subject_" + getSku(context), 0);
    }

    /** The question bank module id of the user: the current sku's question-bank subject. */
    public static long getMid(Context context, long userId) {
        return getUserSubjectId(context);
    }
}
