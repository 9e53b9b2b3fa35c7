/*
 * Asks the user for a nickname before entering a live session and reports the chosen name to the
 * activity that started it. A non-blank name is sent through ServerApi.getLiveNickNameOld. On
 * success the name and a reloadLiving flag are saved in NAME_SHARED, the name is returned under
 * NickName with result code 887, and the screen closes. isKeyBoardShow records whether this class
 * last showed or hid the keyboard, so Back first hides the keyboard and only a later press leaves.
 * Leaving without a name either just finishes or also starts the action held in PACKAGE_NAME,
 * depending on the ISBANGOR and befinish extras.
 */
package com.evdanix.living_sdk.living;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.living_sdk.R;
import com.evdanix.living_sdk.living.api.ServerApi;
import com.evdanix.living_sdk.living.basemodel.BaseModle;
import com.evdanix.living_sdk.living.http.ApiCallBack;
import com.evdanix.living_sdk.living.http.ServerHandler;
import com.evdanix.living_sdk.living.util.LivingUtil;

public class SelfNameActivity extends Activity {
	private Context ctx;
	private TextView et_nickname;
	private ImageView iv_nickname_back;
	private TextView living_into_classroom;
	private int userId;
	private int liveId;
	private String name;
	private SharedPreferences sp;
	private Intent intent;
	private boolean isBang;
	private String packageName;
	private AlertDialog dialog;
	private LinearLayout ll_living_name;
    private boolean befinish;
    private boolean isKeyBoardShow;
	/** 异步请求处理 **/
	private Handler handler = new ServerHandler() {

		@Override
		public void onSuccess(int what, Bundle data) {
			super.onSuccess(what, data);
			int state = data.getInt("state");
			switch (what) {
			case 2449:
				if (state == 0) {
					sp = getSharedPreferences("NAME_SHARED",
							Activity.MODE_PRIVATE);
					SharedPreferences.Editor myEditor = sp.edit();
					// Each put is committed on its own, and commit writes synchronously, so both
					// values are stored before the result is set.
					myEditor.putString("name", name).commit();
					myEditor.putBoolean("reloadLiving", true).commit();
					Intent intent = new Intent(SelfNameActivity.this,
							LivingSDKActivity.class);
					intent.putExtra("NickName", name);
					SelfNameActivity.this.setResult(887, intent);
					finish();
				}
				break;
			}
		}

		@Override
		public void onException(int what, String msg) {
			super.onException(what, msg);
			LivingToast.showToast(ctx, msg, 0);
		}

		@Override
		public void onFail(String msg) {
			super.onFail(msg);
			LivingToast.showToast(ctx, msg, 0);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.living_activity_selfname);
		ctx = this;
		living_into_classroom = (TextView) findViewById(R.id.living_into_classroom);
		et_nickname = (TextView) findViewById(R.id.et_nickname);
		iv_nickname_back = (ImageView) findViewById(R.id.iv_nickname_back);
		et_nickname.setFocusable(true);
		et_nickname.setFocusableInTouchMode(true);
		ll_living_name = (LinearLayout) findViewById(R.id.ll_living_name);
		// -1 is the default when the starter passes no id; it is forwarded to the server request
		// unchanged.
		userId = getIntent().getIntExtra("USERID", -1);
		liveId = getIntent().getIntExtra("LIVEID", -1);
		isBang = getIntent().getBooleanExtra("ISBANGOR", false);
		// packageName is used as an Intent action on the back paths, so it must be non-null
		// whenever ISBANGOR is false or befinish is false.
		packageName = getIntent().getStringExtra("PACKAGE_NAME");
		befinish = getIntent().getBooleanExtra("befinish", false);
		initView();

		// The keyboard is shown at start, and the flag is set to match so the first Back press
		// hides it.
		LivingUtil.WeakKeyDialogShow(ctx, et_nickname);
		isKeyBoardShow=true;
	}

	private void initView() {
		living_into_classroom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming makes a name of only spaces count as empty, which opens the prompt
				// dialog instead of calling the server.
				name = et_nickname.getText().toString().trim();
				if(name.equals("")){
					showAlertDialog();
				}else{
					// The request is asynchronous. The keyboard is hidden as soon as the request
					// is issued, and the empty onFailure and onException leave the screen open.
					new ServerApi().getLiveNickNameOld(0, userId, liveId, name,
							new ApiCallBack<BaseModle<String>>(ctx) {

								@Override
								public void onSuccess(BaseModle<String> modle) {
									sp = getSharedPreferences("NAME_SHARED",
											Activity.MODE_PRIVATE);
									SharedPreferences.Editor myEditor = sp.edit();
									myEditor.putString("name", name).commit();
									myEditor.putBoolean("reloadLiving", true).commit();
									Intent intent = new Intent(SelfNameActivity.this,
											LivingSDKActivity.class);
									intent.putExtra("NickName", name);
									SelfNameActivity.this.setResult(887, intent);
									finish();
								}

								@Override
								public void onFailure() {
								}

								@Override
								public void onException(BaseModle modle) {
								}
							});
					
					LivingUtil.WeakKeyDialogHide(ctx, et_nickname);
					isKeyBoardShow=false;
				}
				
			}
		});

		iv_nickname_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isBang) {
					SelfNameActivity.this.finish();
				} else {
					// Both branches start the same action, so the package check does not change
					// the outcome; this path does not finish the activity.
					if (packageName.equals(LivingSDKActivity.duiaAppPackage)) {
						// 多啊手机App进入
						intent = new Intent();
						intent.setAction(packageName);
						startActivity(intent);

					} else {
						intent = new Intent();
						intent.setAction(packageName);
						startActivity(intent);
					}
				}
				LivingUtil.WeakKeyDialogHide(ctx, et_nickname);
				isKeyBoardShow=false;
			}
		});
		
		ll_living_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LivingUtil.WeakKeyDialogHide(ctx, et_nickname);
				isKeyBoardShow=false;
			}
		});
	}
	
	/**
	 * A new dialog is built on each call and stored in the dialog field, so the OK listener
	 * dismisses the one most recently shown.
	 */
	private void showAlertDialog() {
		AlertDialog.Builder adb;
		adb = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_input_name, null);
		Button btnOk = (Button) view.findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = adb.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}
	
	@Override
	public void onBackPressed() {
		// When the keyboard is believed shown, Back only hides it. Otherwise befinish chooses
		// between simply closing and starting the packageName action before closing.
		if (isKeyBoardShow) {
			LivingUtil.WeakKeyDialogHide(ctx, et_nickname);
			isKeyBoardShow=false;
			} else {
				if(befinish){
					finish();
				}else{
					Intent intent=new Intent();
					intent.setAction(packageName);
					startActivity(intent);
					finish();
				}
			}
	}
}
