package duia.com.ssx.activity.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The resend countdown on the main thread: each tick of CountdownTask counts one second down; while
 * it runs the resend button is off and the seconds left show, at 0 the button comes back.
 */
class VerifyCodeHandler extends Handler {

	private final WeakReference<SendEmailActivity> activity;

	VerifyCodeHandler(SendEmailActivity activity) {
		super(Looper.getMainLooper());
		this.activity = new WeakReference<SendEmailActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		SendEmailActivity screen = activity.get();
		if (screen == null) {
			return;
		}
		screen.countdownSeconds--;
		if (screen.countdownSeconds > 0) {
			screen.resendButton.setEnabled(false);
			screen.countdownText.setVisibility(View.VISIBLE);
			screen.countdownText.setText(screen.countdownSeconds + "秒后可重新发送");
		} else {
			if (screen.timer != null) {
				screen.timer.cancel();
			}
			screen.resendButton.setEnabled(true);
			screen.countdownText.setVisibility(View.GONE);
		}
	}
}
