package duia.com.ssx.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import duia.com.ssx.api.ApiClient;
import duia.com.ssx.utils.ToastUtils2;

import java.lang.ref.WeakReference;

/**
 * The login answer: a signed-in user (kept by ApiClient) closes the screen; a refusal shows the
 * server's reason; no answer shows the no-network message.
 */
class LoginHandler extends Handler {

	private final WeakReference<LoginActivity> activity;

	LoginHandler(LoginActivity activity) {
		super(Looper.getMainLooper());
		this.activity = new WeakReference<LoginActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		LoginActivity screen = activity.get();
		if (screen == null || msg.what != ApiClient.MSG_LOGIN) {
			return;
		}
		screen.dismissProgressDialog();
		Bundle data = msg.getData();
		if (!data.containsKey("state")) {
			ToastUtils2.showToast(screen, screen.getResources().getString(R.string.ssx_no_net));
		} else if (data.getInt("state") == 0) {
			ToastUtils2.showToast(screen, "登录成功");
			screen.finish();
		} else {
			ToastUtils2.showToast(screen, data.getString("stateInfo"));
		}
	}
}
