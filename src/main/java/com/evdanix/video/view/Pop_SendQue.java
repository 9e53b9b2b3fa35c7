/*
 * Shows a full-screen popup where the user types a question about the playing video and posts it
 * to a discussion service. The send button checks connectivity, then ClickSendBt reads the video
 * id and name from the hosting VideoPlayActivity, builds a video address, checks the text and
 * calls sendQuestion. sendQuestion posts asynchronously and passes the outcome as a message with
 * what 1 to serverHandler. On success the handler records the question in the local database,
 * hides the progress dialog and calls the activity's showSendQuesPopWindow; onFail hides the
 * dialog and toasts the given text. The host must be a VideoPlayActivity, because the code casts
 * context to it.
 */
package com.evdanix.video.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.VideoSendQues;
import com.evdanix.video.db.DownLoadVideoDao;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.db.VideoSendQuesDao;
import com.evdanix.video.http.HttpServer;
import com.evdanix.video.http.ServerHandler;
import com.evdanix.video.utils.MyToast;
import com.garvador.app.Tiiku.Duia.KJZ.utils.SSXUtils;
import com.lidroid.xutils.util.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发送问题PopupWindow
 * 
 */
public class Pop_SendQue extends PopupWindow {

	private Context context;
	private DownLoadVideoDao downLoadVideoDao;
	private View mMenuView;
	private LinearLayout send_bt_cancel;
	private RelativeLayout send_bt_send;
	public TextView type_tv;
	public TextView title_tv;
	public EditText noteprescription;

	private String user_id;
	private String videoId;
	private String videoName;
	private UserVideoInfo userVideoInfo;

	/**
	 * At most one progress dialog is tracked: showProgressDialog replaces it, and
	 * dismissProgressDialog clears it only while it is showing.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Video address built in ClickSendBt; SaveQuestionDB stores it as the SKU, so it is set only
	 * once a send has been attempted.
	 */
	private String home_navigation;
	private String type;
	/**
	 * Starting codes only: ClickSendBt sets them to 200 and 0 before every request, and
	 * sendQuestion is reached only from there, so these initial values are never sent.
	 */
	private int cateId = 75;
	private int typeCode = 1;
	private Handler serverHandler = new ServerHandler() {

		@Override
		public void onSuccess(int what, Bundle data) {
			super.onSuccess(what, data);
			// Only what 1, the code sendQuestion uses, is acted on, and only a state of 0 counts
			// as an accepted question.
			switch (what) {
			case 1:
				LogUtils.e("success:" + data.toString());
				int state = data.getInt("state");
				if (state == 0) {
					SaveQuestionDB();
					Toast.makeText(context, "提问成功，稍后去讨论区内查看", Toast.LENGTH_SHORT)
							.show();
					dismissProgressDialog();

					((VideoPlayActivity) context).showSendQuesPopWindow();
				}
				break;
			}
		}

		@Override
		public void onFail(String text) {
			dismissProgressDialog();
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			super.onFail(text);
		}
	};

	/**
	 * itemsOnClick handles only the cancel button; the send button is wired to checkSendQuestion
	 * here. The current user is read once, so user_id stays fixed for the popup's lifetime.
	 */
	public Pop_SendQue(Activity context, OnClickListener itemsOnClick) {
		super(context);
		this.context = context;
		downLoadVideoDao = new DownLoadVideoDao(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_sendques, null);
		send_bt_cancel = (LinearLayout) mMenuView
				.findViewById(R.id.send_bt_cancel);
		send_bt_send = (RelativeLayout) mMenuView
				.findViewById(R.id.send_bt_send);
		type_tv = (TextView) mMenuView.findViewById(R.id.type_tv);
		title_tv = (TextView) mMenuView.findViewById(R.id.title_tv);
		noteprescription = (EditText) mMenuView
				.findViewById(R.id.noteprescription);

		// 得到当前传入的用户
		userVideoInfo = UserVideoInfoDao.getInstence().getUser(context);
		// Concatenation with an empty string gives the String form that the DAO and the request
		// take.
		user_id = "" + userVideoInfo.getUserId();

		// 设置按钮监听
		send_bt_cancel.setOnClickListener(itemsOnClick);
		send_bt_send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkSendQuestion();
			}
		});

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// Together with setFocusable, lets a touch outside the window dismiss it.
		this.setOutsideTouchable(true);

		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.popupAnimation);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0xf3f3f3);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

	}

	// 判断网络
	private void checkSendQuestion() {
		// When offline, nothing is sent and no progress dialog appears; only a toast with the
		// no-network string.
		if (SSXUtils.hasNetWorkConection(context)) {
			// 点击发送动作
			ClickSendBt();
		} else {
			MyToast.showToast(context,
					context.getResources().getString(R.string.ssx_no_net),
					Toast.LENGTH_SHORT);
		}
	}

	// 提问成功，保存到数据库
	private void SaveQuestionDB() {
		// Keeps one entry per user and video: findIsSendQues decides between add and update, so a
		// second question on the same video updates the entry instead of adding another.
		VideoSendQuesDao videoSendQuesDao = new VideoSendQuesDao(context);
		VideoSendQues videoSendQues = new VideoSendQues();
		videoSendQues.setIsSendQues("true");
		videoSendQues.setVideoSKU(home_navigation);
		videoSendQues.setUserId(user_id);
		videoSendQues.setVideoId(videoId);
		videoSendQues.setVideoName(videoName);
		boolean result = videoSendQuesDao.findIsSendQues(user_id, videoId);
		if (!result) {
			videoSendQuesDao.add(videoSendQues);
		} else {
			videoSendQuesDao.update(user_id, videoId, videoSendQues);
		}
	}

	/**
	 * Sets videoId, videoName, cateId, typeCode and home_navigation on every press, even when the
	 * text is then rejected, so these fields always reflect the last press.
	 */
	public void ClickSendBt() {
		// 得到VideoPlayActivity中的value
		videoId = ((VideoPlayActivity) context).get_VideoId();
		videoName = ((VideoPlayActivity) context).get_VideoName();
		cateId = 200;
		typeCode = 0;
		String homeNav = "http://union.bokecc.com/file/YOUR_USER_ID/"
				+ videoId + ".mp4";
		home_navigation = homeNav;
		String note = noteprescription.getText().toString().trim();
		// Length is counted in chars after trimming, so "  abcd  " (4 chars) is rejected while
		// "abcde" passes. The posted content is the note followed directly by the video address,
		// with no separator.
		if (!TextUtils.isEmpty(note) && note.length() >= 5) {
			String nava = note + homeNav;
			// The dialog is shown before the async call so that onSuccess or onFail can dismiss it
			// when the result arrives.
			showProgressDialog();
			sendQuestion(nava);
		} else {
			Toast.makeText(context, "别着急，试着将问题尽可能清晰详尽的描述出来，至少五个汉字.",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 把问题发到讨论区（publishTopicNew），结果交给 serverHandler：成功为 what 1，失败带上提示
	 */
	private void sendQuestion(String content) {
		// The callbacks never touch views themselves; each hands a message with what 1 to
		// serverHandler, which does the UI work on the handler's thread.
		HttpServer.getHttp().publishTopic(user_id, videoName, content, String.valueOf(cateId), String.valueOf(typeCode), 0, null)
				.enqueue(new Callback<BaseModle<Integer>>() {
					@Override
					public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
						BaseModle<Integer> body = response.body();
						android.os.Message msg = serverHandler.obtainMessage(1);
						// A null body, as Retrofit gives for a non-2xx response, is treated as
						// failure with a generic text; otherwise the server's state info is passed
						// on.
						if (body != null && body.getState() == 0) {
							msg.getData().putInt("state", body.getState());
						} else {
							msg.arg1 = 1;
							msg.getData().putString("msg", body == null ? "提问失败" : body.getStateInfo());
						}
						msg.sendToTarget();
					}

					@Override
					public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
						// Transport errors produce the same message shape as a rejected response,
						// with a network hint as the text.
						android.os.Message msg = serverHandler.obtainMessage(1);
						msg.arg1 = 1;
						msg.getData().putString("msg", "提问失败，请检查网络连接");
						msg.sendToTarget();
					}
				});
	}

	private PopupWindow popDialog = null;

	private void openDialog() {
		View popView = LayoutInflater.from(context).inflate(R.layout.dialog,
				null);
		TextView pop_title_tv = (TextView) popView
				.findViewById(R.id.pop_title_tv);
		TextView pop_title_tv_below = (TextView) popView
				.findViewById(R.id.pop_title_tv_below);
		TextView popConfirmTv = (TextView) popView
				.findViewById(R.id.pop_confirm_tv);// 关闭按钮
		TextView popConcelTv = (TextView) popView
				.findViewById(R.id.pop_concel_tv);// 重试按钮
		pop_title_tv.setText("请检查网络连接");
		pop_title_tv_below.setText("");
		popConfirmTv.setText("关闭");
		popConcelTv.setText("重试");
		popConfirmTv.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				popDialog.dismiss();
			}
		});
		popConcelTv.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				popDialog.dismiss();
				checkSendQuestion();
			}
		});
		popDialog = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popDialog.showAtLocation(
				(View) ((VideoPlayActivity) context).findViewById(R.id.rl_videoplayall),
				Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * 显示进度
	 */
	public void showProgressDialog() {
		// A dialog still showing from an earlier send is dismissed first, so two never stack.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在发送...");
		// show throws BadTokenException when the activity window is no longer valid; catching it
		// lets the send go ahead without a visible dialog.
		try {
			progressDialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 退出进度
	 */
	public void dismissProgressDialog() {
		// Does nothing when no dialog is showing; a dialog that was created but never shown stays
		// referenced.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

}
