package duia.com.ssx.utils;

import android.os.Handler;
import android.os.Looper;

import com.garvador.app.Tiiku.Duia.KJZ.api.ServerApi;
import com.garvador.app.Tiiku.Duia.KJZ.utils.LoginUtils;

import duia.com.ssx.bean.User;

/**
 * The signed-in account, as LoginUtils keeps it: the settings (is_login and the User_* keys, which
 * the user centre reads and edits), SoftApplication's current user, the forum, the live module and
 * the living SDK.
 */
public class UserUtils {

	public static boolean isLogin() {
		return LoginUtils.isLogin();
	}

	/**
	 * The saved account, password included; an empty user when nobody is signed in.
	 */
	public static User getUser() {
		return LoginUtils.getUser();
	}

	/**
	 * The signed-in user's id as text; "0" when nobody is signed in.
	 */
	public static String getUserId() {
		return LoginUtils.getUserId();
	}

	/**
	 * Puts the saved account back as the application's current user and the living SDK's user at start.
	 */
	public static void initialize() {
		if (isLogin()) {
			LoginUtils.initLivingSDK();
		}
	}

	/**
	 * Keeps a user the server accepted (LoginUtils.SSXLogion), then asks the server whether the user
	 * is VIP (isvip and the live module's sku VIP).
	 */
	public static void login(User user) {
		LoginUtils.SSXLogion(user);
		new ServerApi().getVipSku(user.getId(), new Handler(Looper.getMainLooper()));
	}

	/**
	 * Forgets the signed-in account everywhere LoginUtils.SSXLogion put it.
	 */
	public static void logout() {
		LoginUtils.quitLogin();
	}

	/**
	 * Where the next consultation comes from (type 0 the app's consultant), given to the chat before it opens.
	 */
	public static void setConsultSource(int type, String source) {
		LoginUtils.initXiaoNeng(type, source);
	}

	/** The prefix of the signed-in user's own settings (exam date, exam area): the user id. */
	public static String getUserPrefix() {
		return getUserId();
	}

	/** The signed-in user's id as a number (0: nobody). */
	public static int getUserCode() {
		return Integer.parseInt(getUserId());
	}

	public static void setConsultType(int type, String source) {
		setConsultSource(type, source);
	}
}
