/*
 * Receives the new-password answer on the main thread through a weak reference, and skips it once
 * the screen is gone. A missing "state" shows the no-network text. State 0 confirms the change and
 * opens the login screen; any other state shows the server's "stateInfo".
 */
package duia.com.ssx.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import duia.com.ssx.utils.ActivityNavigator;
import duia.com.ssx.utils.ToastUtils2;

import java.lang.ref.WeakReference;

/**
 * The new-password answer: once set, the login screen opens so the user signs in with it.
 */
class NewPasswordHandler extends Handler {

	private final WeakReference<NewPsdActivity> activity;

	NewPasswordHandler(NewPsdActivity activity) {
		super(Looper.getMainLooper());
		this.activity = new WeakReference<NewPsdActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		NewPsdActivity screen = activity.get();
		if (screen == null) {
			return;
		}
		screen.dismissProgressDialog();
		Bundle data = msg.getData();
		if (!data.containsKey("state")) {
			ToastUtils2.showToast(screen, screen.getResources().getString(R.string.ssx_no_net));
		} else if (data.getInt("state") == 0) {
			ToastUtils2.showToast(screen, "密码修改成功，请重新登录");
			ActivityNavigator.startActivity(screen, LoginActivity.class);
			// Finishing removes the new-password screen, so going back from login does not return
			// to it.
			screen.finish();
		} else {
			ToastUtils2.showToast(screen, data.getString("stateInfo"));
		}
	}
}
