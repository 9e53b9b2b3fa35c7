/*
 * Runs, on the main looper where views may be touched, the messages that ProgressTask and
 * AutoHideTask send from timer threads. The activity is held weakly, so a pending message doesn't
 * keep a closed screen alive, and the messages are dropped once the screen is gone.
 */
package duia.com.ssx.activity.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The player's ticks on the main thread: PROGRESS moves the seek bar and the times along with the
 * playback; AUTO_HIDE puts the controls away 5 s after they were shown.
 */
class PlayCacheHandler extends Handler {

	static final int PROGRESS = 1;
	static final int AUTO_HIDE = 2;

	private final WeakReference<PlayCacheVideoActivity> activity;

	PlayCacheHandler(PlayCacheVideoActivity activity) {
		super(Looper.getMainLooper());
		this.activity = new WeakReference<PlayCacheVideoActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		PlayCacheVideoActivity screen = activity.get();
		if (screen == null) {
			return;
		}
		if (msg.what == PROGRESS) {
			try {
				// isPlaying and getCurrentPosition throw IllegalStateException if the player was
				// released between ticks. That tick is then skipped.
				if (screen.mediaPlayer != null && screen.mediaPlayer.isPlaying()) {
					int position = screen.mediaPlayer.getCurrentPosition();
					screen.seekBar.setProgress(position);
					screen.currentTimeText.setText(time(position));
					screen.totalTimeText.setText(time(screen.videoDuration));
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		} else if (msg.what == AUTO_HIDE && screen.controlBar.getVisibility() == View.VISIBLE) {
			screen.controlBar.setVisibility(View.GONE);
			screen.topControlBar.setVisibility(View.GONE);
			screen.controlBar.startAnimation(screen.hideBottomAnim);
			screen.topControlBar.startAnimation(screen.hideTopAnim);
			screen.setLockButtonVisible(false);
		}
	}

	/**
	 * 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s, giving "01:02:05". Under an hour the
	 * hours are dropped, so 65000 ms gives "01:05".
	 */
	private static String time(long milliseconds) {
		long seconds = milliseconds / 1000;
		long hours = seconds / 3600;
		String minutesSeconds = String.format("%02d:%02d", (seconds % 3600) / 60, seconds % 60);
		return hours > 0 ? String.format("%02d:", hours) + minutesSeconds : minutesSeconds;
	}
}
