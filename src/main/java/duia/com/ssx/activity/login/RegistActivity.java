/*
 * Registration screen for a nickname, an email and a password. The register click checks the
 * network, then that the nickname is non-empty and has no special characters, then that the email
 * is non-empty and well formed, and then that the password has at least six characters. Each
 * failure shows a toast and returns. On success it sends the register request, shows a progress
 * dialog and makes the button unclickable; registHandler receives the result. The privacy link
 * opens PrivacyActivity.
 */
package duia.com.ssx.activity.login;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.api.ApiClient;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.ActivityNavigator;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.ToastUtils2;
import duia.com.ssx.view.ClearEditText;
import duia.com.ssx.view.EmailAutoCompleteTextView;

import io.github.bunnyblue.droidfix.AntilazyLoad;

public class RegistActivity extends BaseActivity {

	private TextView titleText, backText, rightText;
	private ImageView rightImage;
	private LinearLayout backLayout;
	private ClearEditText usernameInput;
	EmailAutoCompleteTextView emailInput;
	ClearEditText passwordInput;
	Button registButton;
	private LinearLayout privacyLayout;
	/**
	 * Receives the outcome of ApiClient.register; it is created with this activity.
	 */
	Handler registHandler = new RegistHandler(this);

	public RegistActivity() {
		// Never runs; only references AntilazyLoad for the hotfix loader
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void onBackPressed() {
		// Unlike LoginActivity, the default back behaviour runs here before the progress dialog is
		// dismissed.
		super.onBackPressed();
		dismissProgressDialog();
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_regist);
	}

	@Override
	public void initResources() {
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RegistActivity"); // 统计页面
        MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RegistActivity");
        MobclickAgent.onPause(this);
	}
	
	@Override
	public void initView() {
		titleText = (TextView)findViewById(R.id.bar_title);
		backText = (TextView)findViewById(R.id.back_title);
		rightText = (TextView)findViewById(R.id.tv_bar_right);
		rightImage = (ImageView)findViewById(R.id.iv_bar_right);
		backLayout = (LinearLayout)findViewById(R.id.action_bar_back);
		usernameInput = (ClearEditText)findViewById(R.id.username);
		emailInput = (EmailAutoCompleteTextView)findViewById(R.id.email);
		passwordInput = (ClearEditText)findViewById(R.id.passwd);
		registButton = (Button)findViewById(R.id.regist_bt);
		privacyLayout = (LinearLayout)findViewById(R.id.ll_yssm);
	}
	
	@Override
	public void initOpration() {
		titleText.setText("注册");
		backText.setText("返回");
		rightImage.setVisibility(View.INVISIBLE);
	}

	@Override
	public void initListener() {
		registButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		privacyLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			this.finish();
			break;
		case R.id.regist_bt: {
			// The network is checked before any field, so an offline user gets that toast whatever
			// was entered.
			if (!NetworkUtils.isNetworkAvailable(this)) {
	            ToastUtils2.showToast(this, getResources().getString(R.string.ssx_no_net));
				return;
			}
			// No value is trimmed: only the exact empty string fails the nickname and email
			// checks, and a password of six spaces passes the length check.
			String nickname = usernameInput.getText().toString();
			String mail = emailInput.getText().toString();
			String password = passwordInput.getText().toString();
			if (nickname.equals("")) {
				ToastUtils2.showToast(this, "昵称不能为空");
				return;
			}
			if (NetworkUtils.hasSpecialChars(nickname)) {
				ToastUtils2.showToast(this, "昵称包含特殊字符");
				return;
			}
			if (mail.equals("")) {
				ToastUtils2.showToast(this, "请输入注册邮箱");
				return;
			}
			if (!NetworkUtils.isEmail(mail)) {
				ToastUtils2.showToast(this, "邮箱格式不正确");
				return;
			}
			if (password.length() < 6) {
				ToastUtils2.showToast(this, "请输入6位以上密码");
				return;
			}

			// The request starts before the dialog appears. Making the button unclickable stops a
			// second tap from sending another registration; nothing on this screen makes it
			// clickable again.
			new ApiClient().register(nickname, mail, password, registHandler);
			showProgressDialog_SSX("注册中...");
			registButton.setClickable(false);

			break;
		}
		case R.id.ll_yssm:
			ActivityNavigator.startActivity(this, PrivacyActivity.class);
			break;
		default:
			break;
		}
	}
}
