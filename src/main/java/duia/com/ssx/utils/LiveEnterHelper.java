package duia.com.ssx.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import duia.com.ssx.activity.main.LivingActivity;
import duia.com.ssx.bean.LiveList;

/**
 * Enters a class of the live list: its live room page (LivingActivity) by the class's live id;
 * a replay opens the same page, which plays the recording of an ended class.
 */
public class LiveEnterHelper {

	public static void enterLive(Activity activity, LiveList live, boolean isReplay) {
		if (live == null || TextUtils.isEmpty(live.getLiveId())) {
			Toast.makeText(activity, isReplay ? "暂无回放" : "暂无直播", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(activity, LivingActivity.class);
		intent.putExtra("LivingVideo_Id", live.getLiveId());
		activity.startActivity(intent);
	}
}
