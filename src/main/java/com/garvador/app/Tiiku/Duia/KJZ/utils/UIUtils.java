/*
 * Shows short toasts through MyToast from any thread and reports whether the current configuration
 * is portrait.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

/**
 * UI相关工具类
 * 
 */
public class UIUtils {

	/**
	 * @param msg要显示的消息
	 */
	public static void showToast(final Activity context, final String msg) {
		// The main thread is recognized by its name alone; on any other thread the toast is posted
		// to the activity's UI thread.
		if("main".equals(Thread.currentThread().getName())) {// UI刷新必须在此UI线程中
			MyToast.showToast(context, msg, Toast.LENGTH_SHORT);
		}else {
			context.runOnUiThread(new Runnable() { // 转换成主线程进行加载
				@Override
				public void run() {
					MyToast.showToast(context, msg, Toast.LENGTH_SHORT);
				}
			});
		}
	}

	/** 屏幕的方向 是否为竖屏*/
	public static boolean isScreenOriatationPortrait(Context context) {
		// Landscape and undefined orientations both return false.
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
}
