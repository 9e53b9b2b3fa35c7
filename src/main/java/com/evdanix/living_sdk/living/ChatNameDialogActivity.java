/*
 * Shows a dialog-style screen where the user confirms or changes their chat nickname for a live
 * session. On creation it reads USERID and LIVEID from the intent and asks the server for the
 * starting nickname. It then wires three buttons: change requests a new nickname from the server,
 * refuse launches another screen by intent action, and confirm returns the displayed name and uuid
 * to the caller. The nickName and uuid fields are shared by the server callbacks, the handler and
 * the confirm button.
 */
package com.evdanix.living_sdk.living;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evdanix.living_sdk.R;
import com.evdanix.living_sdk.living.api.ServerApi;
import com.evdanix.living_sdk.living.basemodel.BaseModle;
import com.evdanix.living_sdk.living.http.ApiCallBack;
import com.evdanix.living_sdk.living.http.ServerHandler;

public class ChatNameDialogActivity extends Activity {
	private Context ctx;
	private TextView tv_name,tv_change,tv_refuse,tv_positive;
	private int userId, liveId;
	private Intent intent;
	private String nickName, uuid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.living_name_dialog);
		ctx=this;
		initView();
	}

	private void initView() {
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_change = (TextView) findViewById(R.id.tv_change);
		tv_refuse = (TextView) findViewById(R.id.tv_refuse);
		tv_positive = (TextView) findViewById(R.id.tv_positive);
		// Missing extras fall back to -1, and that value is sent to the server unchanged.
		userId = getIntent().getIntExtra("USERID", -1);
		liveId = getIntent().getIntExtra("LIVEID", -1);
		initData();
		tv_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// uuid is assigned only by the handler on message 514, so until then a click on
				// change does nothing.
				if (uuid != null) {
					new ServerApi().changeLiveNickname(uuid, new ApiCallBack<BaseModle<String>>(ctx) {						
						@Override
						public void onSuccess(BaseModle<String> t) {
							String s = t.getResInfo();
							// An empty server reply leaves the name already on screen in place.
							if (LivingUtils.isNull(s)) {
							} else {
								nickName = s;
								tv_name.setText(nickName);
							}
						}
						@Override
						public void onFailure() {}				
						@Override
						public void onException(BaseModle baseModle) {}

					});
				}
			}
		});
		tv_refuse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent();
				// The refuse button launches whichever activity handles this action, and this
				// screen is not finished, so it stays beneath the new one.
				intent.setAction("com.evdanix.duiaapp");
				startActivity(intent);
			}
		});
		tv_positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name comes from the label, so it is whatever the last successful reply
				// displayed.
				String nickname=tv_name.getText().toString();
				intent = new Intent(ChatNameDialogActivity.this, LivingSDKActivity.class);
				intent.putExtra("NickName", nickname);
				intent.putExtra("UUID", uuid);
				// The caller receives result code 777 with NickName and UUID extras, and UUID is
				// still null if no 514 message arrived.
				setResult(777,intent);
				finish();
			}
		});
	}
	
	/**
	 * Message 514 sets both nickName and uuid and 1281 sets only nickName, each only when state is
	 * 0; failures and exceptions show their message as a toast.
	 */
	private Handler handler = new ServerHandler() {

		@Override
		public void onSuccess(int what, Bundle data) {
			super.onSuccess(what, data);
			int state = data.getInt("state");
			switch (what) {
				case 514:// live base info
					if (state == 0) {
						nickName = data.getString("nickName");
						uuid = data.getString("uuid");
						tv_name.setText(nickName);
					}
					break;
				case 1281:// nickname changed
					if (state == 0) {
						nickName = data.getString("nickName");
						tv_name.setText(nickName);
					}
					break;
			}
		};

		@Override
		public void onException(int what, String msg) {
			super.onException(what, msg);
			LivingToast.showToast(ctx, msg, 0);
		};

		@Override
		public void onFail(String msg) {
			super.onFail(msg);
			LivingToast.showToast(ctx, msg, 0);
		}
	};

	private void initData() {
		new ServerApi().liveOnlineStartNew(userId, liveId, 1, new ApiCallBack<BaseModle<String>>(ctx) {

			@Override
			public void onSuccess(BaseModle<String> t) {
				String s = t.getResInfo();
				if (LivingUtils.isNull(s)) {
				} else {
					nickName = s;
					tv_name.setText(nickName);
				}
			}

			@Override
			public void onFailure() {
			}
			@Override
			public void onException(BaseModle baseModle) {
				LivingToast.showToast(ctx, baseModle.getStateInfo(), 0);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Consuming the back key keeps the user here until they press refuse or confirm.
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
