/*
 * Handles both answers of the code-entry screen on the main thread, reaching the screen through a
 * weak reference so a finished screen is skipped. Failures are checked before the message code, so
 * either request shows no-network or the server's "stateInfo" in the same way. A success is told
 * apart by ApiClient's message code.
 */
package duia.com.ssx.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import duia.com.ssx.api.ApiClient;
import duia.com.ssx.utils.ToastUtils2;

import java.lang.ref.WeakReference;

/**
 * The code-entry screen's answers: a resent mail, and the check of the typed code, which on success
 * opens the new-password screen with the address and the code.
 */
class SendEmailHandler extends Handler {

	private final WeakReference<SendEmailActivity> activity;

	SendEmailHandler(SendEmailActivity activity) {
		super(Looper.getMainLooper());
		this.activity = new WeakReference<SendEmailActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		SendEmailActivity screen = activity.get();
		if (screen == null) {
			return;
		}
		// The dialog closes for every message, including a success whose code matches neither
		// branch below.
		screen.dismissProgressDialog();
		Bundle data = msg.getData();
		if (!data.containsKey("state")) {
			ToastUtils2.showToast(screen, screen.getResources().getString(R.string.ssx_no_net));
		} else if (data.getInt("state") != 0) {
			ToastUtils2.showToast(screen, data.getString("stateInfo"));
		} else if (msg.what == ApiClient.MSG_SEND_EMAIL) {
			// A resent mail only shows a confirmation and leaves the screen open.
			ToastUtils2.showToast(screen, "邮件已重新发送");
		} else if (msg.what == ApiClient.MSG_RESET_PASSWORD) {
			Intent intent = new Intent(screen, NewPsdActivity.class);
			intent.putExtra("forget_pwd_email", screen.email);
			// The code is passed as typed, without trimming, together with the screen's email
			// field.
			intent.putExtra("forget_pwd_code", screen.codeInput.getText().toString());
			screen.startActivity(intent);
			screen.finish();
		}
	}
}
