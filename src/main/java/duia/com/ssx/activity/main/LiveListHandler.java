package duia.com.ssx.activity.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;

import duia.com.ssx.api.ApiClient;
import duia.com.ssx.bean.LiveList;
import duia.com.ssx.utils.ToastUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The live room's answer to the live list: its first class (the one live now, else the next) is
 * shown at the top and entered by the "go to class" buttons; without classes the "no live class"
 * panel shows.
 */
class LiveListHandler extends Handler {

	private final WeakReference<ZhiboActivity> activity;

	LiveListHandler(ZhiboActivity activity) {
		super(Looper.getMainLooper());
		this.activity = new WeakReference<ZhiboActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		ZhiboActivity screen = activity.get();
		if (screen == null || screen.isFinishing() || msg.what != ApiClient.MSG_LIVE_LIST) {
			return;
		}
		screen.dismissProgressDialog();
		if (msg.getData().getInt("state", -1) != 0) {
			ToastUtils2.show(screen, msg.getData().getString("stateInfo", "请求失败"));
			return;
		}
		String result = msg.getData().getString("result");
		screen.liveLists = TextUtils.isEmpty(result) ? new ArrayList<LiveList>() : JSON.parseArray(result, LiveList.class);
		if (screen.liveLists.isEmpty()) {
			screen.currentLive = new LiveList();
			screen.zhiboShowLayout.setVisibility(View.GONE);
			screen.noZhiboLayout.setVisibility(View.VISIBLE);
			return;
		}
		screen.currentLive = screen.liveLists.get(0);
		screen.noZhiboLayout.setVisibility(View.GONE);
		screen.zhiboShowLayout.setVisibility(View.VISIBLE);
		screen.zhiboTitle.setText(screen.currentLive.getTitle());
		screen.todayTomorrowText.setText(screen.currentLive.getStates() == 0 ? "正在直播"
				: ZhiboTimes.day(screen.currentLive) + " " + screen.currentLive.getStartTime());
	}
}
