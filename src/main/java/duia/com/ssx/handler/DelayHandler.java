package duia.com.ssx.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the main thread for tasks posted with a delay (e.g. the feedback list's refresh).
 */
public class DelayHandler extends Handler {

	public DelayHandler() {
		super(Looper.getMainLooper());
	}
}
