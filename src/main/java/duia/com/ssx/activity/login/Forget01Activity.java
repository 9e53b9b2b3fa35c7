/*
 * Collects an email address for password recovery, checks it on the device and asks the server to
 * send a reset email. Clicks on the back bar and the next button both go through onClick, which
 * runs three checks in order: the field is not empty, the network is available, and the address
 * has a valid format. Only when all three pass does it hide the keyboard, show a progress dialog
 * and start the request, whose outcome goes to the handler field. The view fields are filled in
 * initView and used by initOpration and initListener, so those two need initView to have run
 * first.
 */
package duia.com.ssx.activity.login;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import duia.com.ssx.view.EmailAutoCompleteTextView;

import io.github.bunnyblue.droidfix.AntilazyLoad;

public class Forget01Activity extends BaseActivity{
	
	private TextView titleText, backText;
	private ImageView rightImage;
	private LinearLayout backLayout;
	EmailAutoCompleteTextView emailInput;
	private Button nextButton;
	/**
	 * Created with this activity and passed to sendResetEmail, so the request's outcome comes back
	 * through it.
	 */
	private Handler handler = new ForgetPasswordHandler(this);

	public Forget01Activity() {
		// Never runs; only references AntilazyLoad for the hotfix loader
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_forget01);
	}

	@Override
	public void initResources() {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Forget01Activity"); // 统计页面
        MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Forget01Activity");
        MobclickAgent.onPause(this);
	}

	@Override
	public void initView() {
		titleText = (TextView)findViewById(R.id.bar_title);
		backText = (TextView)findViewById(R.id.back_title);
		rightImage = (ImageView)findViewById(R.id.iv_bar_right);
		backLayout = (LinearLayout)findViewById(R.id.action_bar_back);
		nextButton = (Button)findViewById(R.id.forget_passwd_next);
		emailInput = (EmailAutoCompleteTextView)findViewById(R.id.email);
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
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			this.finish();
			break;
			
		case R.id.forget_passwd_next: {
			String mail = emailInput.getText().toString().trim();
			if (TextUtils.isEmpty(mail)) {
				ToastUtils2.showToast(this, "邮箱不能为空");
				return;
			}
			// The network is checked before the format, so an offline user who typed a bad address
			// sees the no-network toast first.
			if (!NetworkUtils.isNetworkAvailable(this)) {
	            ToastUtils2.showToast(this, getResources().getString(R.string.ssx_no_net));
	            return;
	        }
			if (!NetworkUtils.isEmail(mail)) {
				ToastUtils2.showToast(this, "邮箱格式不正确");
				return;
			}
			// The keyboard is hidden before the dialog appears, so it does not stay over the
			// screen while the request runs.
			hideKeyboard();
			showProgressDialog_SSX(null);
			new ApiClient().sendResetEmail(mail, handler);
			
			break;
		}
			
		default:
			break;
		}
		
	}
	
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
       	// getCurrentFocus can return null when no view has focus, and the window token can also be
       	// null; either case skips hiding instead of throwing.
       	if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

}
