package duia.com.ssx.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvador.app.Tiiku.Duia.KJZ.http.HttpAsyncUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;

import duia.com.ssx.application.SoftApplication;
import duia.com.ssx.bean.User;
import duia.com.ssx.utils.PrefsUtils;
import duia.com.ssx.utils.UserUtils;

/**
 * The app's calls to the usersApp/duiaApp server. Each call answers on the caller's Handler with one
 * Message whose data holds the server's "state" (0 = done) and "stateInfo"; a call that got no
 * answer (no network, server error) sends the same message with only "stateInfo".
 */
public class ApiClient {

	/** Message.what of the login answer. */
	public static final int MSG_LOGIN = 2;
	/** Message.what of the register and reset-email answers. */
	public static final int MSG_REGISTER = 1;
	public static final int MSG_SEND_EMAIL = 1;
	/** Message.what of a reset-password answer (the code check, type 1, and the new password, type 2). */
	public static final int MSG_RESET_PASSWORD = 2;
	/** Message.what of a course's chapters and lectures; data "result" holds the whole answer. */
	public static final int MSG_VIDEO_LIST = 1;

	/**
	 * Email and password login. On success the user is kept (settings and SoftApplication) before
	 * the handler hears of it.
	 */
	public void login(final String email, final String password, Handler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("email", email);
		params.addBodyParameter("password", password);
		post(HttpAsyncUtil.newInstance().getUrl("login"), params, MSG_LOGIN, handler, new Answer() {
			@Override
			void onDone(JSONObject response, Bundle data) {
				String resInfo = response.getString("resInfo");
				if (!TextUtils.isEmpty(resInfo)) {
					User user = JSON.parseObject(resInfo, User.class);
					user.setPassword(password);
					if (user.getEmail() == null) {
						user.setEmail(email);
					}
					UserUtils.login(user);
				}
			}
		});
	}

	/**
	 * A new account (loginType 100: registered in the app).
	 */
	public void register(String username, String email, String password, Handler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", username);
		params.addBodyParameter("email", email);
		params.addBodyParameter("password", password);
		params.addBodyParameter("loginType", "100");
		post(HttpAsyncUtil.newInstance().getUrl("regist"), params, MSG_REGISTER, handler, null);
	}

	/**
	 * Has the server mail a reset code to the account's address.
	 */
	public void sendResetEmail(String email, Handler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("email", email);
		post(HttpAsyncUtil.newInstance().getUrl("sendEmail"), params, MSG_SEND_EMAIL, handler, null);
	}

	/**
	 * Type 1 checks the mailed code; type 2 sets the new password with it.
	 */
	public void resetPassword(String code, String email, String newPassword, int type, Handler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("code", code);
		params.addBodyParameter("email", email);
		if (newPassword != null) {
			params.addBodyParameter("newPassword", newPassword);
		}
		params.addBodyParameter("type", String.valueOf(type));
		post(HttpAsyncUtil.newInstance().getUrl("checkCode"), params, MSG_RESET_PASSWORD, handler, null);
	}

	/**
	 * The chapters and lectures of one course (dicCode 21 会计基础, 22 财经法规, 23 会计电算化).
	 */
	public void getVideoList(String dicCode, Handler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("dicCode", dicCode);
		post(HttpAsyncUtil.newInstance().getUrlDuia("getStudyCourse"), params, MSG_VIDEO_LIST, handler,
				new Answer() {
					@Override
					void onDone(JSONObject response, Bundle data) {
						data.putString("result", response.toJSONString());
					}
				});
	}

	/** Message.what of the answer to reportMessage. */
	public static final int MSG_REPORT_MESSAGE = 3;

	/**
	 * Tells the server that the user asks about a message page (msgId) before the consultation opens.
	 */
	public void reportMessage(int msgId, Handler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("msgId", String.valueOf(msgId));
		params.addBodyParameter("userId", UserUtils.getUserId());
		post(HttpAsyncUtil.newInstance().getMessageUrl("reportMessage"), params, MSG_REPORT_MESSAGE, handler, null);
	}

	/** The same list as getVideoList (the lecture pages' name for it). */
	public void requestVideoList(String dicCode, Handler handler) {
		getVideoList(dicCode, handler);
	}

	/** Message.what of the live and replay lists; data "result" holds the list (JSON array). */
	public static final int MSG_LIVE_LIST = 4;
	public static final int MSG_REPLAY_LIST = 5;

	/**
	 * The live classes of a sku (today's, the one live now first, then the coming ones), a page
	 * at a time.
	 */
	public void fetchLiveList(int pageIndex, int sku, Handler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageIndex", String.valueOf(pageIndex));
		params.addBodyParameter("sku", String.valueOf(sku));
		post(HttpAsyncUtil.newInstance().getUrlDuia("getLiveList"), params, MSG_LIVE_LIST, handler, LIST);
	}

	/** The recordings of a sku's past live classes, latest first. */
	public void fetchReplayList(String sku, Handler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("sku", sku);
		post(HttpAsyncUtil.newInstance().getUrlDuia("getReplayList"), params, MSG_REPLAY_LIST, handler, LIST);
	}

	private static final Answer LIST = new Answer() {
		@Override
		void onDone(JSONObject response, Bundle data) {
			data.putString("result", response.getString("resInfo"));
		}
	};

	/** Message.what of the answer to updateUserInfo. */
	public static final int MSG_UPDATE_USER = 6;

	/**
	 * Changes the signed-in user's name, password and email (an empty email keeps the old one);
	 * the server checks the saved password. On success the new values are kept.
	 */
	public void updateUserInfo(final String email, final String password, final String username, Handler handler) {
		final SoftApplication app = SoftApplication.instance;
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", UserUtils.getUserId());
		params.addBodyParameter("email", PrefsUtils.getString(app, "User_email", ""));
		params.addBodyParameter("password", PrefsUtils.getString(app, "User_password", ""));
		params.addBodyParameter("username", PrefsUtils.getString(app, "User_username", ""));
		params.addBodyParameter("email_new", email);
		params.addBodyParameter("password_new", password);
		params.addBodyParameter("username_new", username);
		post(HttpAsyncUtil.newInstance().getUrl("updateUserInfo"), params, MSG_UPDATE_USER, handler, new Answer() {
			@Override
			void onDone(JSONObject response, Bundle data) {
				PrefsUtils.putString(app, "User_username", username);
				PrefsUtils.putString(app, "User_password", password);
				if (!TextUtils.isEmpty(email)) {
					PrefsUtils.putString(app, "User_email", email);
				}
			}
		});
	}

	/** Message.what of the answer to uploadAvatar. */
	public static final int MSG_UPLOAD_AVATAR = 7;

	/** Uploads the user's new avatar (a JPEG); on success the user's new picture address is kept. */
	public void uploadAvatar(int userId, File file, Handler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", String.valueOf(userId));
		params.addBodyParameter("inputStream", file);
		params.addBodyParameter("fileType", "jpg");
		post(HttpAsyncUtil.newInstance().getUrl("uploadPic"), params, MSG_UPLOAD_AVATAR, handler, new Answer() {
			@Override
			void onDone(JSONObject response, Bundle data) {
				String resInfo = response.getString("resInfo");
				if (!TextUtils.isEmpty(resInfo)) {
					User user = JSON.parseObject(resInfo, User.class);
					PrefsUtils.putString(SoftApplication.instance, "User_uri_head_pic", user.getPicUrl());
					data.putString("picUrl", user.getPicUrl());
				}
			}
		});
	}

	/** What a call does with a state 0 answer before the handler hears of it. */
	abstract static class Answer {
		abstract void onDone(JSONObject response, Bundle data);
	}

	private void post(final String url, RequestParams params, final int what, final Handler handler,
			final Answer answer) {
		HttpAsyncUtil.newInstance().post(url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> json) {
				LogUtils.e(url + " : " + json.result);
				Bundle data = new Bundle();
				JSONObject response = null;
				try {
					response = JSON.parseObject(json.result);
				} catch (Exception e) {
					LogUtils.e(e.getMessage(), e);
				}
				if (response != null && response.containsKey("state")) {
					int state = response.getIntValue("state");
					data.putInt("state", state);
					data.putString("stateInfo", response.getString("stateInfo"));
					if (state == 0 && answer != null) {
						answer.onDone(response, data);
					}
				}
				send(handler, what, data);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.e(url + " failed: " + msg);
				Bundle data = new Bundle();
				data.putString("stateInfo", msg);
				send(handler, what, data);
			}
		});
	}

	private static void send(Handler handler, int what, Bundle data) {
		Message msg = handler.obtainMessage(what);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
