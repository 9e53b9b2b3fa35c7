/*
 * Second step of password recovery: the user types the code from the email and can ask for the
 * email to be sent again. The email comes from the intent. initListener starts a java.util.Timer
 * that runs CountdownTask every second; the task is built with this activity, which holds the
 * countdownSeconds and timer fields. A resend resets the count to 60 and restarts the timer, and
 * OK submits the code through resetPassword. onDestroy cancels the timer so the task stops firing.
 */
package duia.com.ssx.activity.login;

import android.content.Intent;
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
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.ToastUtils2;
import duia.com.ssx.view.ClearEditText;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.Timer;

public class SendEmailActivity extends BaseActivity{

	private TextView titleText, backText;
	private ImageView rightImage;
	private LinearLayout backLayout;
	Button resendButton;
	private Button okButton;
	TextView countdownText;
	ClearEditText codeInput;
	String email;
	/**
	 * Null until startCountdown runs. Because startCountdown cancels any existing timer before
	 * creating a new one, at most one timer is live.
	 */
	Timer timer = null;
	/**
	 * Starts at 60 and is set back to 60 on each resend, just before the timer restarts.
	 */
	int countdownSeconds = 60;
	private Handler sendHandler = new SendEmailHandler(this);
	Handler verifyHandler = new VerifyCodeHandler(this);

	public SendEmailActivity() {
		// Never runs; only references AntilazyLoad for the hotfix loader
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_send_email);
	}

	@Override
	public void initResources() {
		Intent i = getIntent();
		email = i.getStringExtra("forget_pwd_email");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SendEmailActivity"); // 统计页面
        MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SendEmailActivity");
        MobclickAgent.onPause(this);
	}

	@Override
	public void initView() {
		titleText = (TextView)findViewById(R.id.bar_title);
		backText = (TextView)findViewById(R.id.back_title);
		rightImage = (ImageView)findViewById(R.id.iv_bar_right);
		backLayout = (LinearLayout)findViewById(R.id.action_bar_back);
		resendButton = (Button)findViewById(R.id.send_newone);
		okButton = (Button)findViewById(R.id.ok);
		countdownText = (TextView)findViewById(R.id.tv_newsend);
		codeInput = (ClearEditText)findViewById(R.id.checkCode);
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
		resendButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		// The countdown starts as soon as the listeners are attached, with no click needed.
		startCountdown();
	}
	
	private void startCountdown() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// The first run comes after 1000 ms and then one every 1000 ms. The task runs on the
		// Timer's own thread, not the UI thread.
		timer.schedule(new CountdownTask(this), 1000, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			this.finish();
			break;
		case R.id.send_newone:
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils2.showToast(this, getResources().getString(R.string.ssx_no_net));
				return;
			}
			//重新发送邮件
			new ApiClient().sendResetEmail(email, sendHandler);
			countdownSeconds = 60;
			startCountdown();
			break;
		case R.id.ok: {
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils2.showToast(this, getResources().getString(R.string.ssx_no_net));
				return;
			}
			// The code is not trimmed; only an empty field is rejected, and spaces are sent as
			// typed.
			if ("".equals(codeInput.getText().toString())) {
				ToastUtils2.showToast(this, "验证码不能为空！");
				return;
			} else {
				// Passes 1 and a null password, and its result goes to sendHandler, the same
				// handler the resend uses.
				new ApiClient().resetPassword(codeInput.getText().toString(), email,
						null, 1, sendHandler);
				showProgressDialog_SSX(null);
			}
			break;
		}
		default:
			break;
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops any further runs, so the countdown task does not keep firing after the
		// activity is destroyed.
		if (timer != null) {
			timer.cancel();
		}
	}
	
}
