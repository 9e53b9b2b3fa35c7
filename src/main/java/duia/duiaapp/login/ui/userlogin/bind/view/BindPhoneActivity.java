/*
 * Completes an account stored in LoginUserInfoHelper. initView shows the nickname field only when
 * the isSetNick extra is set or the stored name is null or empty, and it fills in the stored
 * number. The send button asks AuthPhonePresenter for a code and the submit button asks
 * AuthVerifyCodePresenter to check it. On success, a new UserInfoEntity built from the stored user
 * gets the typed number, and the typed nickname if the field was shown. It is then handed to
 * LoginUserInfoManage before the screen closes. onDestroy detaches both presenters.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.auth.presenter.AuthPhonePresenter;
import duia.duiaapp.login.ui.userlogin.auth.presenter.AuthVerifyCodePresenter;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthView;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;

/**
 * Completes an account that signed in without a number (extras userId, isSetNick): the number,
 * proven by a code, and the nickname when it has none; then the login goes on.
 */
public class BindPhoneActivity extends DActivity implements AuthView.IAuthPhoneView, AuthView.IAuthVerifyCode {
    private EditText nickEdit, phoneEdit, codeEdit;
    private TextView sendText, submitText;
    private AuthPhonePresenter phonePresenter;
    private AuthVerifyCodePresenter verifyPresenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_bind_phone;
    }

    @Override
    public void initDataBeforeView() {
        phonePresenter = new AuthPhonePresenter(this);
        verifyPresenter = new AuthVerifyCodePresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        nickEdit = FBIA(R.id.et_bind_nick);
        phoneEdit = FBIA(R.id.et_bind_phone);
        codeEdit = FBIA(R.id.et_bind_code);
        sendText = FBIA(R.id.tv_bind_sendcode);
        submitText = FBIA(R.id.tv_bind_submit);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        UserInfoEntity user = LoginUserInfoHelper.getInstance().getUserInfo();
        // Example: with the extra absent and a stored name of "", this is true and the field
        // shows. With a stored name such as "abc" and no extra, it is false and the field is
        // hidden.
        boolean needsNick = getIntent().getBooleanExtra("isSetNick", false) || user.getUsername() == null || user.getUsername().isEmpty();
        nickEdit.setVisibility(needsNick ? View.VISIBLE : View.GONE);
        // A hidden field still holds the stored name, so getInputNick returns that name for an
        // account that has one.
        if (!needsNick) nickEdit.setText(user.getUsername());
        phoneEdit.setText(user.getMobile());
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickListener(sendText, this);
        BindingClickHelper.bindClickListener(submitText, this);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_bind_sendcode) {
            phonePresenter.sendCode(LoginConstants.SEND_VERIFY_CODE_MSG);
        } else if (view.getId() == R.id.tv_bind_submit) {
            verifyPresenter.VerifyCode();
        }
    }

    @Override
    public String getInputNick() {
        return nickEdit.getText().toString().trim();
    }

    @Override
    public String getInputPhone() {
        return phoneEdit.getText().toString().trim();
    }

    @Override
    public String getInputCode() {
        return codeEdit.getText().toString().trim();
    }

    @Override
    public void succeedNick() {
    }

    @Override
    public void repeatNick(String suggestion) {
    }

    @Override
    public void succeedSendCode(String nick, String phone, int type) {
        // Disabled once a code has gone out; only onError enables it again.
        sendText.setEnabled(false);
    }

    @Override
    public void onError() {
        sendText.setEnabled(true);
    }

    @Override
    public void VerifyCodeSeccess(String code) {
        // Builds a new entity from the stored user and puts the typed number on it; the helper's
        // record changes only through LoginUserInfoManage.
        UserInfoEntity user = new UserInfoEntity(LoginUserInfoHelper.getInstance().getUserInfo());
        user.setMobile(getInputPhone());
        // Visibility, as set in initView, decides whether the name changes: a hidden field leaves
        // the name as it was.
        if (nickEdit.getVisibility() == View.VISIBLE) user.setUsername(getInputNick());
        LoginUserInfoManage.getInstance().setUserInfo(this, user);
        finish();
    }

    @Override
    public void VerifyCodeError() {
    }

    @Override
    protected void onDestroy() {
        // Calls removeView on both presenters before the base activity tears down.
        phonePresenter.removeView();
        verifyPresenter.removeView();
        super.onDestroy();
    }
}
