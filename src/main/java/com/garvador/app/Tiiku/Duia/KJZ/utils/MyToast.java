package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast at a time: a new message replaces the one showing.
 */
public class MyToast {
	private static Toast toast;

	public static void showToast(Context context, String msg, int duration) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context.getApplicationContext(), msg, duration);
		toast.show();
	}
}
