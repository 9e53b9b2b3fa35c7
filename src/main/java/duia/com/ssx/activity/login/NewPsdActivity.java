/*
 * Final step of password recovery: it takes the email and the verification code passed in the
 * intent, asks for a new password twice and submits the reset. initResources reads the extras into
 * fields, and the confirm click uses them. The click checks that the trimmed password has at least
 * six characters, that both entries match and that the network is available. It then shows a
 * progress dialog and calls resetPassword, whose result goes to resultHandler.
 */
package duia.com.ssx.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.api.ApiClient;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.ToastUtils2;
import duia.com.ssx.view.ClearEditText;

import io.github.bunnyblue.droidfix.AntilazyLoad;

public class NewPsdActivity extends BaseActivity{

	private TextView titleText, backText, rightText;
	private ImageView rightImage;
	private LinearLayout backLayout;
	private ClearEditText newPasswordInput, repeatPasswordInput;
	private Button confirmButton;
	/**
	 * Filled from the intent extras "forget_pwd_email" and "forget_pwd_code"; if an extra is
	 * absent the field stays null and is passed to resetPassword unchanged.
	 */
	private String email, code;
	private Handler resultHandler = new NewPasswordHandler(this);

	public NewPsdActivity() {
		// Never runs; only references AntilazyLoad for the hotfix loader
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_new_psd);
	}

	@Override
	public void initResources() {
		Intent i = getIntent();
		email = i.getStringExtra("forget_pwd_email");
		code = i.getStringExtra("forget_pwd_code");
		// The code is masked in the log: it prints "***" when present and "null" when missing,
		// while the email is printed in full.
		LogUtils.e("forget_pwd_email:" + email + "---forget_pwd_code" + (code != null ? "***" : null));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NewPsdActivity"); // 统计页面
        MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NewPsdActivity");
        MobclickAgent.onPause(this);
	}

	@Override
	public void initView() {
		titleText = (TextView)findViewById(R.id.bar_title);
		backText = (TextView)findViewById(R.id.back_title);
		rightText = (TextView)findViewById(R.id.tv_bar_right);
		rightImage = (ImageView)findViewById(R.id.iv_bar_right);
		backLayout = (LinearLayout)findViewById(R.id.action_bar_back);
		newPasswordInput = (ClearEditText)findViewById(R.id.new_passwd);
		repeatPasswordInput = (ClearEditText)findViewById(R.id.new_passwd_repeat);
		confirmButton = (Button)findViewById(R.id.new_passwd_affirm);
	}

	@Override
	public void initOpration() {
		titleText.setText("忘记密码");
		backText.setText("返回");
		rightImage.setVisibility(View.INVISIBLE);
	}

	@Override
	public void initListener() {
		backLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			this.finish();
			break;
			
		case R.id.new_passwd_affirm: {
			String newPwd = newPasswordInput.getText().toString().trim();
			String repeatPwd = repeatPasswordInput.getText().toString().trim();
			// Length is measured after trimming, so "  12345 " becomes five characters and is
			// rejected.
			if (newPwd.length() < 6) {
				ToastUtils2.showToast(this, "请输入至少6位的密码");
				return;
			}
			// Equality is tested only after the length check, so a short mismatched pair reports
			// the length problem.
			if (!newPwd.equals(repeatPwd)) {
				ToastUtils2.showToast(this, "两次输入密码不一致");
				return;
			}
			if (!NetworkUtils.isNetworkAvailable(this)) {
	            ToastUtils2.showToast(this, getResources().getString(R.string.ssx_no_net));
				return;
			}
			showProgressDialog_SSX(null);
			// repeatPwd equals newPwd at this point. SendEmailActivity calls the same method with
			// 1 and a null password when submitting the code; this call passes 2 together with the
			// new password.
			new ApiClient().resetPassword(code, email, repeatPwd, 2, resultHandler);
			
			break;
		}
			
		default:
			break;
		}
		
	}
}
