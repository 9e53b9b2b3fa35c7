/*
 * Runs the forgot-password screen. A tap on the send button disables it and asks
 * RetrievePasswordPresenter for a code. On success, sendSucce starts a 60-second CountDownTimer
 * that relabels the button each second and enables it again at the end; onError enables it again
 * at once. The submit button passes the trimmed number, the untrimmed new password and the trimmed
 * code to forgetPassword, and forgetSuccess shows a toast and closes the screen. The timer is the
 * only state that outlives a request, so onDestroy cancels it.
 */
package duia.duiaapp.login.ui.getpw;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.view.TitleView;

/**
 * Forgot password, opened from the login screen's password form: a code sent to the number
 * (sendVerifyCode) lets a new password be set for it (forgetPassword). The screen then closes, and
 * the user signs in with the new password on the login screen.
 */
public class RetrievePasswordActivity extends DActivity implements RetrievePasswordView {
    /**
     * Length of the resend lockout in seconds. sendSucce turns it into 60 * 1000L = 60000 ms, and
     * the L suffix makes the product the long that CountDownTimer takes.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    private TitleView titleView;
    private EditText phoneEdit, codeEdit, passwordEdit;
    private TextView sendCodeText, submitText;
    private CountDownTimer countdown;
    /**
     * Built during field initialization with this activity as its view, so it exists before any
     * lifecycle callback or click can reach it.
     */
    private final RetrievePasswordPresenter presenter = new RetrievePasswordPresenter(this);

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_retrieve_password;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = FBIA(R.id.getpw_title);
        phoneEdit = FBIA(R.id.et_getpw_phone);
        codeEdit = FBIA(R.id.et_getpw_code);
        sendCodeText = FBIA(R.id.tv_getpw_sendcode);
        passwordEdit = FBIA(R.id.et_getpw_pw);
        submitText = FBIA(R.id.tv_getpw_submit);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.white).setMiddleTv(getString(R.string.str_login_forget_pw), R.color.cl_333333)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnBackClickListener() {
                    @Override
                    public void onBackClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickListener(sendCodeText, this);
        BindingClickHelper.bindClickListener(submitText, this);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_getpw_sendcode) {
            // Disabled before the request so that a disabled view ignores further taps while this
            // one is pending. The timer's onFinish or onError is what enables it again.
            sendCodeText.setEnabled(false);
            presenter.sendVerifyCode(LoginConstants.SEND_VERIFY_CODE_MSG);
        } else if (view.getId() == R.id.tv_getpw_submit) {
            // The new password is not trimmed, so leading or trailing spaces stay part of it; the
            // number and the code are trimmed.
            presenter.forgetPassword(getInputPhone(), passwordEdit.getText().toString(), codeEdit.getText().toString().trim());
        }
    }

    @Override
    public String getInputPhone() {
        return phoneEdit.getText().toString().trim();
    }

    /** The send button counts the seconds until another code may be asked for. */
    @Override
    public void sendSucce(String mInputPhone, int type) {
        ToastHelper.showCenterToast(getString(R.string.toast_d_sucessToObtainVCode));
        // Ticks every 1000 ms. onTick divides the remaining milliseconds by 1000, so with 59500 ms
        // left the label shows 59. The reference is kept so that onDestroy can cancel it.
        countdown = new CountDownTimer(COUNTDOWN_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeText.setText(getString(R.string.str_login_countdown, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                sendCodeText.setEnabled(true);
                sendCodeText.setText(R.string.str_login_sendcode);
            }
        }.start();
    }

    @Override
    public void forgetSuccess() {
        ToastHelper.showCenterToast(getString(R.string.str_login_forget_pw_success));
        finish();
    }

    @Override
    public void onError() {
        // Only the send button is reset here; a failed submit leaves the form as it was.
        sendCodeText.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // The field is null when no code was sent on this screen. Cancelling stops onTick and
        // onFinish from touching the views of a destroyed screen.
        if (countdown != null) countdown.cancel();
        super.onDestroy();
    }
}
