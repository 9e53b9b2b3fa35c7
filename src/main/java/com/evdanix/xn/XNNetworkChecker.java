package com.evdanix.xn;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import duia.com.ssx.utils.PrefsUtils;

/**
 * The network check of the consult pages and the QQ consultation: a chat with the app's QQ number
 * (online config QQ_NUMBER) in the QQ app.
 */
public class XNNetworkChecker {

	public static boolean isNetworkAvailable(Context context) {
		return Utils.hasNetWorkConection(context);
	}

	public static void openQQChat(Context context) {
		String qq = PrefsUtils.getString(context, "QQ_NUMBER", "");
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "请先安装QQ", Toast.LENGTH_SHORT).show();
		}
	}
}
