/*
 * Runs on the main looper. It drops the message when the screen is gone or finishing, when the
 * message is of another kind, or when the answer failed; otherwise it parses the JSON result into
 * the replay list and sets a new adapter on the bottom list.
 */
package duia.com.ssx.activity.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import duia.com.ssx.api.ApiClient;
import duia.com.ssx.bean.LiveList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The live room's answer to the replay list: the recorded classes fill the list below.
 */
class ReplayHandler extends Handler {

	/**
	 * Held weakly, so a pending answer does not keep a closed screen alive.
	 */
	private final WeakReference<ZhiboActivity> activity;

	ReplayHandler(ZhiboActivity activity) {
		super(Looper.getMainLooper());
		this.activity = new WeakReference<ZhiboActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		ZhiboActivity screen = activity.get();
		if (screen == null || screen.isFinishing() || msg.what != ApiClient.MSG_REPLAY_LIST
				|| msg.getData().getInt("state", -1) != 0) {
			return;
		}
		String result = msg.getData().getString("result");
		// An empty or missing result becomes an empty list instead of being parsed.
		screen.replayLists = TextUtils.isEmpty(result) ? new ArrayList<LiveList>() : JSON.parseArray(result, LiveList.class);
		// ZhiboItemClickListener uses both this adapter and replayLists, so the two are set
		// together here.
		screen.adapter = new LiveListAdapter(screen, screen.replayLists);
		screen.bottomList.setAdapter(screen.adapter);
	}
}
