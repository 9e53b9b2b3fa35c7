/*
 * Runs the login screen as one activity with four views: the one-key dialog over a hidden form,
 * the password form, the SMS code form and a verify form. Each flow has a presenter built during
 * field initialization with an anonymous view that reads the inputs and reports back. Every
 * successful login ends in onLoginSuccess. A login refused as signed in elsewhere switches to the
 * verify form for that user's number; from the one-key dialog, it starts a new copy of this
 * activity carrying that number. The two send-code buttons share one countdown in
 * CountdownTimerHelper.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.CommonPrefs;
import com.evdanix.tool_core.helper.ToastHelper;

import carrier.OneKeyAuth;
import config.LoginConfig;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.helper.UmengEventHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CountdownTimerHelper;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.getpw.RetrievePasswordActivity;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import duia.duiaapp.login.ui.userlogin.login.presenter.LoginMsgPresenter;
import duia.duiaapp.login.ui.userlogin.login.presenter.LoginVerifyCodePresenter;
import duia.duiaapp.login.ui.userlogin.login.presenter.OneKeyLoginPresenter;
import duia.duiaapp.login.ui.userlogin.login.presenter.PasswordLoginPresenter;

/**
 * The login screen (extra "scheme": the bundle of where the login came from). With a number from
 * the carrier it opens as the one-key sheet; otherwise, or after "other login", it offers the
 * password login and the SMS code login behind the privacy box. A login refused as signed in
 * elsewhere (-4) asks for a code to this device's number first. A successful login goes through
 * LoginUserInfoManage (student, VIP, the usersLogin row, the login broadcast).
 */
public class LoginActivity extends DActivity {
    /**
     * Extra that forces the form view. commonLoginIntent sets it so that a copy started from the
     * dialog skips the one-key path.
     */
    public static final String EXTRA_COMMON = "common";
    /**
     * Length of the code lockout in seconds, passed to CountdownTimerHelper.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    private TitleView titleView;
    private View passwordLayout, codeLayout, verifyLayout, commonLayout;
    private EditText accountEdit, passwordEdit, phoneEdit, codeEdit, verifyCodeEdit;
    private TextView forgetText, passwordSubmit, sendCodeText, codeSubmit, switchText, verifyTip, verifySendText, verifySubmit, lookText;
    private CheckBox privacyBox;

    /**
     * True while the SMS code form is shown. showMode sets it, and the switch link flips it.
     */
    private boolean codeMode;
    /**
     * The number the verify form sends its code to. It is null if the refused login carried no
     * user.
     */
    private String verifyPhone;
    private SYSJJLoginFragmentDialog oneKeyDialog;
    /**
     * Posts the countdown label updates on the main thread; onDestroy removes whatever is still
     * pending.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A refused login (singleSignOn) goes to showVerify with the returned user. loginError enables
     * the submit button again after onClick disabled it.
     */
    private final PasswordLoginPresenter passwordPresenter = new PasswordLoginPresenter(new AccountLoginView() {
        @Override
        public void LoginSucce(UserInfoEntity entity) {
            onLoginSuccess(entity, LoginConstants.TONGJI_PWLOGIN_SUCCESS);
        }

        @Override
        public void loginError() {
            passwordSubmit.setEnabled(true);
        }

        @Override
        public String getInputAccount() {
            return accountEdit.getText().toString().trim();
        }

        @Override
        public String getInputPw() {
            // Not trimmed, so spaces in the password are kept.
            return passwordEdit.getText().toString();
        }

        @Override
        public void singleSignOn(int code, UserInfoEntity infoEntity) {
            showVerify(infoEntity);
        }
    });

    private final LoginMsgPresenter codePresenter = new LoginMsgPresenter(new CodeLoginView() {
        @Override
        public void sendSucess(int time, int type) {
            // The code form's button is not disabled before sending; startCountdown disables it
            // once the code is out.
            startCountdown(sendCodeText);
        }

        @Override
        public void codeLoginSucess(UserInfoEntity entity) {
            onLoginSuccess(entity, LoginConstants.TONGJI_CODELOGIN_SUCCESS);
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
        public void singleSignOn(int code, UserInfoEntity infoEntity) {
            showVerify(infoEntity);
        }
    });

    private final LoginVerifyCodePresenter verifyPresenter = new LoginVerifyCodePresenter(new PhoneCodeLoginView() {
        @Override
        public void sendCodeSucess(int time) {
            startCountdown(verifySendText);
        }

        @Override
        public void sendCodeError() {
            verifySendText.setEnabled(true);
        }

        @Override
        public void changeLoginSucess(UserInfoEntity entity) {
            onLoginSuccess(entity, LoginConstants.TONGJI_SINGLEPOINT_SUCCESS);
        }

        @Override
        public void changeLoginError() {
            verifySubmit.setEnabled(true);
        }

        @Override
        public String getInputPhone() {
            // Comes from showVerify rather than from a field, because the verify form shows the
            // number only in its tip.
            return verifyPhone;
        }

        @Override
        public String getInputCode() {
            return verifyCodeEdit.getText().toString().trim();
        }
    });

    private final OneKeyLoginPresenter oneKeyPresenter = new OneKeyLoginPresenter(new OtherLoginView() {
        @Override
        public void onLoginCancel() {
            if (oneKeyDialog != null) oneKeyDialog.dismissAllowingStateLoss();
        }

        @Override
        public void LoginSucce(UserInfoEntity entity) {
            onLoginSuccess(entity, "一键登录成功");
        }

        @Override
        public String getInputPhone() {
            // Returns the carrier token from OneKeyAuth rather than a typed number.
            return OneKeyAuth.getToken(LoginActivity.this);
        }

        @Override
        public void loginError() {
            ToastHelper.showCenterToast(getString(R.string.str_login_onekey_fail));
        }

        @Override
        public int getLoginType() {
            return 1;
        }

        @Override
        public void onSingleSignOn(int code, UserInfoEntity userInfoEntity) {
            // The dialog has no form, so a new LoginActivity starts with the number in
            // verifyPhone, and its initDataAfterView opens the verify form for that number.
            Intent intent = commonLoginIntent();
            intent.putExtra("verifyPhone", userInfoEntity == null ? null : userInfoEntity.getMobile());
            startActivity(intent);
            if (oneKeyDialog != null) oneKeyDialog.dismissAllowingStateLoss();
        }
    });

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_userlogin;
    }

    @Override
    public void initDataBeforeView() {
        // Stores the caller's bundle in LoginIntentHelper so that commonLoginIntent can pass it on
        // to the next copy.
        if (getIntent().getBundleExtra("scheme") != null) {
            LoginIntentHelper.getInstance().setBundle(getIntent().getBundleExtra("scheme"));
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = FBIA(R.id.login_title);
        commonLayout = FBIA(R.id.login_ll_common);
        passwordLayout = FBIA(R.id.login_ll_password);
        codeLayout = FBIA(R.id.login_ll_code);
        verifyLayout = FBIA(R.id.login_ll_verify);
        accountEdit = FBIA(R.id.et_login_account);
        passwordEdit = FBIA(R.id.et_login_pw);
        forgetText = FBIA(R.id.tv_login_forget_pw);
        passwordSubmit = FBIA(R.id.tv_login_pw_submit);
        phoneEdit = FBIA(R.id.et_login_phone);
        codeEdit = FBIA(R.id.et_login_code);
        sendCodeText = FBIA(R.id.tv_login_sendcode);
        codeSubmit = FBIA(R.id.tv_login_code_submit);
        switchText = FBIA(R.id.tv_login_switch);
        verifyTip = FBIA(R.id.tv_login_verify_tip);
        verifyCodeEdit = FBIA(R.id.et_login_verify_code);
        verifySendText = FBIA(R.id.tv_login_verify_sendcode);
        verifySubmit = FBIA(R.id.tv_login_verify_submit);
        privacyBox = FBIA(R.id.cb_login_privacy);
        lookText = FBIA(R.id.tv_login_look);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.white).setMiddleTv(getString(R.string.str_login_title), R.color.cl_333333)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnBackClickListener() {
                    @Override
                    public void onBackClick(View v) {
                        finish();
                    }
                });
        // Starts on the password form; initDataAfterView may then switch to the verify form or the
        // one-key dialog.
        showMode(false);
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickListener(forgetText, this);
        BindingClickHelper.bindClickListener(passwordSubmit, this);
        BindingClickHelper.bindClickListener(sendCodeText, this);
        BindingClickHelper.bindClickListener(codeSubmit, this);
        BindingClickHelper.bindClickListener(switchText, this);
        BindingClickHelper.bindClickListener(verifySendText, this);
        BindingClickHelper.bindClickListener(verifySubmit, this);
        BindingClickHelper.bindClickListener(lookText, this);
    }

    @Override
    public void initDataAfterView() {
        // The checks run in a fixed order. A verifyPhone extra wins over one-key, and EXTRA_COMMON
        // blocks one-key, so a copy started from the dialog cannot reopen it. Only the one-key
        // path returns early, because showOneKey reports its own show event.
        String phone = getIntent().getStringExtra("verifyPhone");
        if (phone != null) {
            UserInfoEntity user = new UserInfoEntity();
            user.setMobile(phone);
            showVerify(user);
        } else if (!getIntent().getBooleanExtra(EXTRA_COMMON, false) && LoginConfig.oneKeyLoginInfo != null) {
            showOneKey();
            return;
        }
        if (LoginManager.getListener() != null) LoginManager.getListener().onShow(LoginManager.LoginShowType.CUSTOMLOGIN_SHOW);
    }

    private void showOneKey() {
        // INVISIBLE keeps the form laid out but hides it under the dialog.
        commonLayout.setVisibility(View.INVISIBLE);
        oneKeyDialog = new SYSJJLoginFragmentDialog();
        oneKeyDialog.setLoginListener(new LoginActionListener() {
            @Override
            public void onOneKeyLogin() {
                if (LoginManager.getListener() != null) LoginManager.getListener().onLoginClick(LoginManager.LoginClickType.ONEKEY_LOGIN_CLICK);
                oneKeyPresenter.oneKeyLogin();
            }

            @Override
            public void onOtherLogin() {
                // Opens a form-only copy and then dismisses the dialog; this instance stays below
                // that copy with its form hidden.
                startActivity(commonLoginIntent());
                oneKeyDialog.dismissAllowingStateLoss();
            }

            @Override
            public void finish() {
                // Closing from the dialog also closes this activity, whose form is hidden.
                LoginActivity.this.finish();
            }
        });
        oneKeyDialog.show(getSupportFragmentManager(), "SYSJJLoginFragmentDialog");
        if (LoginManager.getListener() != null) LoginManager.getListener().onShow(LoginManager.LoginShowType.ONEKEYLOGIN_SHOW);
    }

    private Intent commonLoginIntent() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(EXTRA_COMMON, true);
        // Carries the scheme bundle forward so that the new copy's initDataBeforeView stores it
        // again.
        intent.putExtra("scheme", LoginIntentHelper.getInstance().getBundle());
        return intent;
    }

    private void showMode(boolean code) {
        codeMode = code;
        passwordLayout.setVisibility(code ? View.GONE : View.VISIBLE);
        codeLayout.setVisibility(code ? View.VISIBLE : View.GONE);
        // Always hides the verify form, so switching returns to one of the ordinary forms.
        verifyLayout.setVisibility(View.GONE);
        switchText.setText(code ? R.string.str_login_with_password : R.string.str_login_with_code);
    }

    private void showVerify(UserInfoEntity user) {
        // A null user gives a null number here.
        verifyPhone = user == null ? null : user.getMobile();
        passwordLayout.setVisibility(View.GONE);
        codeLayout.setVisibility(View.GONE);
        verifyLayout.setVisibility(View.VISIBLE);
        verifyTip.setText(getString(R.string.str_login_verify_tip, verifyPhone));
    }

    private boolean privacyAccepted() {
        // The password and code submits check this box; the verify submit does not.
        if (!privacyBox.isChecked()) {
            ToastHelper.showCenterToast(getString(R.string.str_login_e_useraffair));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_login_switch) {
            // Flips between the forms: from password (codeMode false) to code, and back.
            showMode(!codeMode);
        } else if (id == R.id.tv_login_forget_pw) {
            startActivity(new Intent(this, RetrievePasswordActivity.class));
        } else if (id == R.id.tv_login_pw_submit) {
            if (!privacyAccepted()) return;
            if (LoginManager.getListener() != null) LoginManager.getListener().onLoginClick(LoginManager.LoginClickType.COMMON_LOGIN_CLICK);
            // Stays disabled until the presenter reports loginError, so a disabled view ignores
            // further taps while a login is pending.
            passwordSubmit.setEnabled(false);
            passwordPresenter.login();
        } else if (id == R.id.tv_login_sendcode) {
            // The countdown is shared, so a count started by either send button blocks this one
            // too.
            if (CountdownTimerHelper.getRemainingSeconds() > 0) return;
            codePresenter.sendCode(LoginConstants.SEND_VERIFY_CODE_MSG, LoginConstants.LOGIN_SENDCODE);
        } else if (id == R.id.tv_login_code_submit) {
            if (!privacyAccepted()) return;
            if (LoginManager.getListener() != null) LoginManager.getListener().onLoginClick(LoginManager.LoginClickType.COMMON_LOGIN_CLICK);
            codePresenter.startLogin();
        } else if (id == R.id.tv_login_verify_sendcode) {
            if (CountdownTimerHelper.getRemainingSeconds() > 0) return;
            // Disabled before sending. sendCodeError enables it again, and a successful send hands
            // it to startCountdown.
            verifySendText.setEnabled(false);
            verifyPresenter.sendCode(LoginConstants.SEND_VERIFY_CODE_MSG);
        } else if (id == R.id.tv_login_verify_submit) {
            verifySubmit.setEnabled(false);
            verifyPresenter.changeLogin();
        } else if (id == R.id.tv_login_look) {
            if (LoginManager.getListener() != null) LoginManager.getListener().onShow(LoginManager.LoginShowType.LOOK_LOOK);
            // Leaves without logging in: the LOOK_LOOK show event is reported and the screen
            // closes.
            finish();
        }
    }

    private void onLoginSuccess(UserInfoEntity user, String type) {
        // A null user from any presenter is ignored, with no report and no saved number.
        if (user == null) return;
        UmengEventHelper.reportLoginSuccess(type);
        // The number is saved in CommonPrefs before LoginUserInfoManage takes over.
        CommonPrefs.setLoginPhone(user.getMobile());
        LoginUserInfoManage.getInstance().setUserInfo(this, user);
    }

    /**
     * The send button counts the seconds until another code may be asked for.
     */
    private void startCountdown(final TextView button) {
        // The time left lives in CountdownTimerHelper, not in the handler. Each post reads it
        // again, so the label goes 60, then 59, 58 and so on, down to the send label.
        CountdownTimerHelper.startCountdown(COUNTDOWN_SECONDS);
        button.setEnabled(false);
        button.setText(getString(R.string.str_login_countdown, COUNTDOWN_SECONDS));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int left = CountdownTimerHelper.getRemainingSeconds();
                // Stops rescheduling once the count runs out or the screen is finishing; the
                // button then gets its send label back and is enabled.
                if (left > 0 && !isFinishing()) {
                    button.setText(getString(R.string.str_login_countdown, left));
                    handler.postDelayed(this, 1000);
                } else {
                    button.setEnabled(true);
                    button.setText(R.string.str_login_sendcode);
                }
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending post, so no countdown step runs after the views are
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
