/*
 * Static helper that configures and opens a chat screen through the Ntalker SDK, and also handles
 * SDK login, logout and a vibrate-and-ring alert. Callers first store settings through setFlag,
 * setXiaoNengParams and setBarBundle, which are static and shared by every later call.
 * startXiaoNengActivity then copies the bar styling into the "xnsetting" preferences, picks the
 * setting id and group name, and starts either the full-screen or the half-screen activity.
 * initXiaoNengSDK initialises the SDK and logs in a user id, falling back to a stored device id.
 */
package com.evdanix.xn;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.xiaoneng.xnchatui.R;

public class XiaoNengUtil {

	/**
	 * Set by the overload that takes a setting id; when not empty, the chat start uses it instead
	 * of the id in xnBundle.
	 */
	private static String id="";
	
	/**
	 * Values for setFlag: 0 starts XNFullActivity, and any other value starts XNActivity.
	 */
	public final static int XN_FULLSCREEN=0;
	public final static int XN_HALF_SCREEN=1;
	/**
	 * Read for the keys "xnId", "groupName", "margintop" and "bgurl"; the last two are saved only
	 * when barBundle is also set.
	 */
	private static Bundle xnBundle;
	
	private static Bundle barBundle;
	

	/**
	 * Timings in milliseconds: wait 100, vibrate 200, wait 100, vibrate 200.
	 */
	private static long[] pattern = { 100, 200, 100, 200 }; 
	/**
	 * Defaults to 0, so chats open full screen until setFlag says otherwise.
	 */
	private static int flag;
	public static void startXiaoNengActivity(Context context) {
		// The id is cleared even on this early return, so a one-time override never carries over
		// to a later call.
		if (!Utils.hasNetWorkConection(context)) {
			
			Toast.makeText(context,context.getResources().getString(R.string.xn_toast_nointernet) , Toast.LENGTH_SHORT).show();
			id="";
			return;
		}
		
		// Missing keys fall back to defaults, for example a black bar with a white title. commit
		// writes synchronously, so the values are stored before startChat runs.
		if(barBundle!=null){
			SharedPreferences sp = context.getSharedPreferences("xnsetting",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("barlayoutcolor", barBundle.getInt("barlayoutcolor", Color.BLACK));
			editor.putInt("bartitlecolor", barBundle.getInt("bartitlecolor", Color.WHITE));
			editor.putBoolean("bbtvisible", barBundle.getBoolean("bbtvisible", false));
			editor.putInt("barbackimg", barBundle.getInt("barbackimg", R.drawable.xn_back_seletor));
			editor.putInt("baroverimg", barBundle.getInt("baroverimg", R.drawable.over));
			editor.putBoolean("baroverimgvisible", barBundle.getBoolean("baroverimgvisible", true));
			if(xnBundle!=null){
				editor.putInt("margintop", xnBundle.getInt("margintop",-1));
				editor.putString("bgurl", xnBundle.getString("bgurl", ""));
			}
			editor.commit();
		}
		// Both stay empty when xnBundle is null. getString returns null when a key is absent.
		String settingid = "";
		String groupName = "";
		if(xnBundle!=null){
			settingid = xnBundle.getString("xnId");
			groupName = xnBundle.getString("groupName");
		}
		// For example, startXiaoNengActivity(ctx, "abc") sets id to "abc", and that value wins
		// over xnBundle's "xnId".
		if(!TextUtils.isEmpty(id)){
			settingid = id;
		}
		ChatParamsBody chatparams = new ChatParamsBody();
		chatparams.clickurltoshow_type=1;
		if (flag == XN_FULLSCREEN) {
			Ntalker.getInstance().startChat(context, settingid, groupName, null,null, chatparams, XNFullActivity.class);

		} else {

			Ntalker.getInstance().startChat(context, settingid, groupName, null,null, chatparams, XNActivity.class);
			// overridePendingTransition exists only on Activity, so a plain Context opens the half
			// screen without the slide-up animation.
			if (context instanceof Activity) {
				((Activity) context).overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
			}

		}
		// Reset so the override applies to exactly one start.
		id="";
	}
	public static void startXiaoNengActivity(Context context, String settingId) {
		XiaoNengUtil.id = settingId;
		startXiaoNengActivity(context);
	}

	public static boolean isLogin(Context context){
		return ShareUtil.getBooleanData(context, "is_login", false);
	}

	public static String getUserId(Context context){
		return ShareUtil.getStringData(context, "User_id", "");
	}

	public static void setFlag(int flag){
		XiaoNengUtil.flag=flag;
	}
	public static void setXiaoNengParams(Bundle xnBundle){
		XiaoNengUtil.xnBundle=xnBundle;
	}
	public static void setBarBundle(Bundle barBundle) {
		XiaoNengUtil.barBundle = barBundle;
	}

	public static void initXiaoNengSDK(Context context, String user_id) {
		String siteid;
		String appkey ;
			siteid = "YOUR_SITE_ID";
			appkey = "YOUR_SDK_KEY";
		Ntalker.getInstance().initSDK(context, siteid, appkey);

		String userid = user_id;
		String username = user_id;
		if (TextUtils.isEmpty(userid)) {
			String macString;
			// The device id is computed and saved only once; later calls reuse the saved value, so
			// the same device keeps one chat identity.
			if (TextUtils.isEmpty(ShareUtil.getStringData(context, "devid", ""))) {
				macString = Utils.getMacFromDevice(context, 2);
				userid = macString;
				username = macString;
				ShareUtil.saveStringData(context, "devid", macString);
			} else {
				userid = ShareUtil.getStringData(context, "devid", "");
				username = ShareUtil.getStringData(context, "devid", "");
			}

		}
		login(userid, username);
	}
	
	

	/***注销并关闭sdk
	 */
	public static void destroy(){
		logout();
		Ntalker.getInstance().destroy();
	}
	
	/**登录
	 * @param uid
	 * @param uname
	 */
	public static void login(String uid,String uname){
		Ntalker.getInstance().login(uid, uname, 0);
	}
	/**注销
	 */
	public static void logout(){
		Ntalker.getInstance().logout();
	}

	
	
	
	/**振动并播放提示音
	 *
	 */
	public static void xnNotifications(Context context){
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// A repeat index of -1 plays the pattern once instead of looping.
		vibrator.vibrate(pattern, -1);
		Uri uriring = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Ringtone ringtone = RingtoneManager.getRingtone(context, uriring);
		ringtone.play();
	}

}
