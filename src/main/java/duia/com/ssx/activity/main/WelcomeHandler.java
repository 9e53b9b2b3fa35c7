package duia.com.ssx.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import com.lidroid.xutils.util.LogUtils;

import duia.com.ssx.api.ApiClient;
import duia.com.ssx.utils.UserUtils;

import java.lang.ref.WeakReference;

/**
 * The welcome screen's answers. The silent re-login: ApiClient has already kept the user when the
 * server accepted the saved account; a refused one (e.g. the password was changed) signs the app
 * out; with no answer at all (offline start) the saved account stays. MSG_HOME (sent by PreloadTask
 * when the welcome time is over) opens the hub and closes the welcome screen.
 */
class WelcomeHandler extends Handler {

	static final int MSG_HOME = 100;

	private final WeakReference<WelcomeActivity> activity;

	WelcomeHandler(WelcomeActivity activity) {
		super(Looper.getMainLooper());
		this.activity = new WeakReference<WelcomeActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_HOME) {
			WelcomeActivity welcome = activity.get();
			if (welcome != null && !welcome.isFinishing()) {
				welcome.startActivity(new Intent(welcome, HomeActivity_.class));
				welcome.finish();
			}
			return;
		}
		if (msg.what != ApiClient.MSG_LOGIN) {
			return;
		}
		Bundle data = msg.getData();
		if (!data.containsKey("state")) {
			LogUtils.e("welcome re-login: no answer, " + data.getString("stateInfo"));
			return;
		}
		if (data.getInt("state") == 0) {
			LogUtils.e("welcome re-login: signed in as " + UserUtils.getUser().getEmail());
		} else {
			LogUtils.e("welcome re-login refused: " + data.getString("stateInfo"));
			UserUtils.logout();
		}
	}
}
