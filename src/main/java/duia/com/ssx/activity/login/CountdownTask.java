package duia.com.ssx.activity.login;

import java.util.TimerTask;

/**
 * One tick a second of the resend countdown, handed to the main thread.
 */
class CountdownTask extends TimerTask {

	private final SendEmailActivity activity;

	CountdownTask(SendEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.verifyHandler.sendEmptyMessage(0);
	}
}
