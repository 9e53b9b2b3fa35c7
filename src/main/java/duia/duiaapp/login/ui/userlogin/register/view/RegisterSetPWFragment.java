/*
 * Password page of the registration. A RegisterPwEvent supplies the phone and the accepted code.
 * The next button has AuthSetPWPresenter check the typed password, and sucessVerifyPW forwards
 * phone, code and that password in a RegisterNickEvent that moves the registration to page 3.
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
import duia.duiaapp.login.ui.userlogin.auth.presenter.AuthSetPWPresenter;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthView;
import duia.duiaapp.login.ui.userlogin.register.event.RegisterNickEvent;
import duia.duiaapp.login.ui.userlogin.register.event.RegisterPwEvent;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

/**
 * Registration step 3: the password (6 to 20 characters), then on to the nickname.
 */
public class RegisterSetPWFragment extends DFragment implements AuthView.IAuthSetPw {
    private ClearEditText pwEdit;
    private TextView nextText;
    /**
     * phone and code stay null until a RegisterPwEvent is delivered, and are passed on unchanged.
     */
    private String phone;
    private String code;
    private AuthSetPWPresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_registersetpw;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new AuthSetPWPresenter(this);
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        pwEdit = FBIF(R.id.act_register_inputpw);
        nextText = FBIF(R.id.tv_register_pw_next);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickListener(nextText, this);
    }

    @Override
    public void initDataAfterView() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeAccepted(RegisterPwEvent event) {
        phone = event.phone;
        code = event.code;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_register_pw_next) {
            presenter.verifyPw();
        }
    }

    @Override
    public String getInputPW() {
        // The raw text, not trimmed, so leading or trailing spaces are part of what the presenter
        // checks.
        return pwEdit.getText().toString();
    }

    @Override
    public void sucessVerifyPW(String pw) {
        // Both RegisterSetNickFragment and RegisterPlanFragment subscribe to RegisterNickEvent and
        // copy phone, code and password from it.
        EventBusHelper.post(new RegisterNickEvent(phone, code, pw, 3));
    }

    @Override
    public void onDestroy() {
        // Detaches from the presenter before the fragment's own teardown.
        presenter.removeView();
        super.onDestroy();
    }
}
