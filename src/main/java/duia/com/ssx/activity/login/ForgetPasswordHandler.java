/*
 * Receives the reset-email request's answer on the main thread and holds the screen only weakly,
 * so a message for a closed screen is skipped. A message without "state" means no answer. State 0
 * moves on to code entry with the address; any other state shows the server's "stateInfo".
 */
package duia.com.ssx.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import duia.com.ssx.utils.ToastUtils2;

import java.lang.ref.WeakReference;

/**
 * The reset-email answer: once the code is mailed, the code-entry screen opens for that address.
 */
class ForgetPasswordHandler extends Handler {

	private final WeakReference<Forget01Activity> activity;

	ForgetPasswordHandler(Forget01Activity activity) {
		super(Looper.getMainLooper());
		this.activity = new WeakReference<Forget01Activity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		Forget01Activity screen = activity.get();
		if (screen == null) {
			return;
		}
		screen.dismissProgressDialog();
		Bundle data = msg.getData();
		if (!data.containsKey("state")) {
			ToastUtils2.showToast(screen, screen.getResources().getString(R.string.ssx_no_net));
		} else if (data.getInt("state") == 0) {
			Intent intent = new Intent(screen, SendEmailActivity.class);
			// The address is read again from the input when the answer arrives, and is trimmed.
			intent.putExtra("forget_pwd_email", screen.emailInput.getText().toString().trim());
			screen.startActivity(intent);
			screen.finish();
		} else {
			ToastUtils2.showToast(screen, data.getString("stateInfo"));
		}
	}
}
