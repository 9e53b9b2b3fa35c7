/*
 * Login screen with email and password fields, plus links to registration, password recovery and
 * the privacy statement. onClick dispatches on the view id. For login it checks the network first,
 * then that both fields are non-empty; only then does it hide the soft input, show a progress
 * dialog and send the credentials through ApiClient.login, with the result delivered to
 * loginHandler. The other ids either open another screen or finish this one. onBackPressed closes
 * any progress dialog before the default back behaviour runs.
 */
package duia.com.ssx.activity.login;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.api.ApiClient;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.ActivityNavigator;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.ToastUtils;
import duia.com.ssx.view.ClearEditText;
import duia.com.ssx.view.EmailAutoCompleteTextView;

import io.github.bunnyblue.droidfix.AntilazyLoad;

public class LoginActivity extends BaseActivity {

	private TextView titleText, backText, rightText;
	private ImageView rightImage;
	private LinearLayout backLayout;
	private EmailAutoCompleteTextView emailInput;
	private ClearEditText passwordInput;
	private Button loginButton, registButton;
	private LinearLayout loadingLayout, privacyLayout;
	/**
	 * Receives the outcome of ApiClient.login; it is created with this activity.
	 */
	private Handler loginHandler = new LoginHandler(this);

	public LoginActivity() {
		// Never runs; only references AntilazyLoad for the hotfix loader
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_login);
	}

	@Override
	public void initResources() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LoginActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void initView() {
		titleText = (TextView) findViewById(R.id.bar_title);
		backText = (TextView) findViewById(R.id.back_title);
		rightText = (TextView) findViewById(R.id.tv_bar_right);
		rightImage = (ImageView) findViewById(R.id.iv_bar_right);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
		emailInput = (EmailAutoCompleteTextView) findViewById(R.id.email);
		passwordInput = (ClearEditText) findViewById(R.id.passwd);
		loginButton = (Button) findViewById(R.id.login_bt);
		registButton = (Button) findViewById(R.id.go_regist);
		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		privacyLayout = (LinearLayout) findViewById(R.id.ll_yssm);
	}

	@Override
	public void initOpration() {
		titleText.setText("登录");
		backText.setText("返回");
		// The right-hand bar text is made visible and serves as the entry to password recovery,
		// which is handled under tv_bar_right in onClick.
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("忘记密码");
		rightImage.setVisibility(View.INVISIBLE);
	}

	@Override
	public void initListener() {
		backLayout.setOnClickListener(this);
		rightText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registButton.setOnClickListener(this);
		privacyLayout.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed() {
		// The progress dialog is closed first and the default back handling runs after, so a login
		// in progress does not leave its dialog behind.
		dismissProgressDialog();
		super.onBackPressed();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_bt:
			// The network is checked before the fields are read, so an offline user gets the
			// no-network toast even when both fields are empty.
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils.showToast(this,
						getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
				return;
			}
			// Neither value is trimmed; only truly empty strings are rejected, so a password of
			// spaces or an email with a trailing space is sent as typed.
			String email = emailInput.getText().toString();
			String passwd = passwordInput.getText().toString();
			if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(passwd)) {
				NetworkUtils.hideSoftInput(this);
				// The dialog is shown before the request starts; it is dismissed in onBackPressed
				// and presumably by the handler's path when the result arrives.
				showProgressDialog_SSX("登录中...");
				new ApiClient().login(email, passwd, loginHandler);
			} else {
				ToastUtils.showToast(this, "账号或密码不能为空", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.go_regist:
			ActivityNavigator.startActivity(this, RegistActivity.class);
			break;
		case R.id.action_bar_back:
			this.finish();
			break;
		case R.id.tv_bar_right:
			ActivityNavigator.startActivity(this, Forget01Activity.class);
			break;
		case R.id.ll_yssm:
			ActivityNavigator.startActivity(this, PrivacyActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
