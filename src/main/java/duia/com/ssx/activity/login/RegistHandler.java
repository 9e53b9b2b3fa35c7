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
 * The register answer: a new account is signed in at once with the address and password just
 * typed, and the screen closes once that login is through; a refusal (e.g. the address is taken)
 * shows the server's reason and lets the user try again.
 */
class RegistHandler extends Handler {

	private final WeakReference<RegistActivity> activity;

	RegistHandler(RegistActivity activity) {
		super(Looper.getMainLooper());
		this.activity = new WeakReference<RegistActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		RegistActivity screen = activity.get();
		if (screen == null) {
			return;
		}
		Bundle data = msg.getData();
		if (data.containsKey("state") && data.getInt("state") == 0) {
			if (msg.what == ApiClient.MSG_REGISTER) {
				new ApiClient().login(screen.emailInput.getText().toString(),
						screen.passwordInput.getText().toString(), this);
			} else if (msg.what == ApiClient.MSG_LOGIN) {
				screen.dismissProgressDialog();
				ToastUtils2.showToast(screen, "注册成功");
				screen.finish();
			}
			return;
		}
		screen.dismissProgressDialog();
		screen.registButton.setClickable(true);
		ToastUtils2.showToast(screen, data.containsKey("state") ? data.getString("stateInfo")
				: screen.getResources().getString(R.string.ssx_no_net));
	}
}
