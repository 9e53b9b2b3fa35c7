package duia.com.ssx.utils;

import android.text.TextUtils;

import com.garvador.app.Tiiku.Duia.KJZ.utils.LoginUtils;

import duia.com.ssx.application.SoftApplication;
import duia.com.ssx.bean.User;

/**
 * The signed-in account: kept in the settings (is_login and the User_* keys, which the user centre
 * reads and edits) and as SoftApplication's current user.
 */
public class UserUtils {

	public static boolean isLogin() {
		return PrefsUtils.getBoolean(SoftApplication.instance, "is_login", false);
	}

	/**
	 * The saved account, password included; an empty user when nobody is signed in.
	 */
	public static User getUser() {
		SoftApplication app = SoftApplication.instance;
		User user = new User();
		String id = PrefsUtils.getString(app, "User_id", "");
		user.setId(TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id));
		user.setUsername(PrefsUtils.getString(app, "User_username", ""));
		user.setPassword(PrefsUtils.getString(app, "User_password", ""));
		user.setEmail(PrefsUtils.getString(app, "User_email", ""));
		user.setPicUrl(PrefsUtils.getString(app, "User_uri_head_pic", ""));
		user.setRegistDate(PrefsUtils.getString(app, "User_regist_date", ""));
		return user;
	}

	/**
	 * The signed-in user's id as text; "0" when nobody is signed in (as the KJZ LoginUtils keeps it).
	 */
	public static String getUserId() {
		return PrefsUtils.getString(SoftApplication.instance, "User_id", "0");
	}

	/**
	 * Puts the saved account back as the application's current user at start.
	 */
	public static void initialize() {
		if (isLogin()) {
			SoftApplication.instance.setCurrentUser(getUser());
		}
	}

	/**
	 * Keeps a user the server accepted: saved in the settings and set as the current user.
	 */
	public static void login(User user) {
		SoftApplication app = SoftApplication.instance;
		PrefsUtils.putBoolean(app, "is_login", true);
		PrefsUtils.putString(app, "User_id", String.valueOf(user.getId()));
		PrefsUtils.putString(app, "User_username", user.getUsername());
		PrefsUtils.putString(app, "User_password", user.getPassword());
		PrefsUtils.putString(app, "User_email", user.getEmail());
		PrefsUtils.putString(app, "User_uri_head_pic", user.getPicUrl());
		PrefsUtils.putString(app, "User_regist_date", user.getRegistDate());
		app.setCurrentUser(user);
	}

	/**
	 * Forgets the saved account and the current user.
	 */
	public static void logout() {
		SoftApplication app = SoftApplication.instance;
		PrefsUtils.putBoolean(app, "is_login", false);
		PrefsUtils.putString(app, "User_id", "0");
		PrefsUtils.putString(app, "User_username", "");
		PrefsUtils.putString(app, "User_password", "");
		PrefsUtils.putString(app, "User_email", "");
		PrefsUtils.putString(app, "User_uri_head_pic", "");
		PrefsUtils.putString(app, "User_regist_date", "");
		app.logout();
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
