/*
 * Code-entry page of the registration. A RegisterVcodeEvent gives it the phone number, which it
 * displays. The resend button asks for a new code through a RetrieveAgainEvent once the shared
 * countdown has run out. The next button has AuthVerifyCodePresenter check the typed code, and an
 * accepted code is posted with the phone in a RegisterPwEvent aimed at page 2.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.util.CountdownTimerHelper;
import duia.duiaapp.login.ui.userlogin.auth.presenter.AuthVerifyCodePresenter;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthView;
import duia.duiaapp.login.ui.userlogin.register.event.RegisterPwEvent;
import duia.duiaapp.login.ui.userlogin.register.event.RegisterVcodeEvent;
import duia.duiaapp.login.ui.userlogin.retrieve.event.RetrieveAgainEvent;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

/**
 * Registration step 2: the code sent to the number; a code the server accepts moves on to the
 * password.
 */
public class RegisterVcodeFragment extends DFragment implements AuthView.IAuthVerifyCode {
    private TextView phoneText, resendText, nextText;
    private ClearEditText codeEdit;
    /**
     * Null until a RegisterVcodeEvent is delivered; both the displayed number and the event posted
     * on success use it.
     */
    private String phone;
    private AuthVerifyCodePresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_registervcode;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new AuthVerifyCodePresenter(this);
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        phoneText = FBIF(R.id.tv_register_vcode_phone);
        codeEdit = FBIF(R.id.act_register_inputvcode);
        resendText = FBIF(R.id.tv_register_vcode_resend);
        nextText = FBIF(R.id.tv_register_vcode_next);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickListener(resendText, this);
        BindingClickHelper.bindClickListener(nextText, this);
    }

    @Override
    public void initDataAfterView() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeSent(RegisterVcodeEvent event) {
        phone = event.phone;
        // The event can be delivered before findView has run, so the label is set only if it
        // exists, while the phone field is kept either way. The string resource formats the number
        // into its text.
        if (phoneText != null) phoneText.setText(getString(R.string.str_register_code_sent, phone));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_register_vcode_resend) {
            // A resend while CountdownTimerHelper still has seconds left is ignored: 0 remaining
            // posts the request, 15 does nothing.
            if (CountdownTimerHelper.getRemainingSeconds() <= 0) EventBusHelper.post(new RetrieveAgainEvent(2));
        } else if (v.getId() == R.id.tv_register_vcode_next) {
            presenter.VerifyCode();
        }
    }

    @Override
    public String getInputPhone() {
        return phone;
    }

    @Override
    public String getInputCode() {
        // Trimmed, so spaces around a pasted code do not reach the check.
        return codeEdit.getText().toString().trim();
    }

    @Override
    public void VerifyCodeSeccess(String code) {
        // Sends the code handed back on success, not the field's text, together with the phone
        // from the earlier event.
        EventBusHelper.post(new RegisterPwEvent(phone, code, 2));
    }

    @Override
    public void VerifyCodeError() {
    }

    @Override
    public void onDestroy() {
        presenter.removeView();
        super.onDestroy();
    }
}
