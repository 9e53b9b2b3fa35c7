/*
 * Nickname page of the registration. Phone, code and password arrive from the password page in a
 * RegisterNickEvent. Pressing done disables the button and asks the presenter to check the
 * nickname. An accepted name triggers the registration, a rejected one shows the returned
 * suggestion, and registerSuccess or registerError close the round.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tool_core.helper.BindingClickHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import duia.duiaapp.login.ui.userlogin.register.event.RegisterNickEvent;
import duia.duiaapp.login.ui.userlogin.register.presenter.RegisterSetNickPresenter;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

/**
 * Registration step 4: the nickname; a free name registers the account, which is then signed in
 * and greeted by RegisterEndActivity.
 */
public class RegisterSetNickFragment extends DFragment implements RegisterView.RegisterSetNickVcodeView {
    private ClearEditText nickEdit;
    private TextView doneText, suggestionText;
    /**
     * Null until a RegisterNickEvent is delivered, and returned unchanged by the getters.
     */
    private String phone, code, password;
    private RegisterSetNickPresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_registersetnick;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new RegisterSetNickPresenter(this);
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        nickEdit = FBIF(R.id.act_register_nick);
        doneText = FBIF(R.id.tv_register_nick_done);
        suggestionText = FBIF(R.id.tv_register_nick_suggestion);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickListener(doneText, this);
    }

    @Override
    public void initDataAfterView() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordChosen(RegisterNickEvent event) {
        phone = event.phone;
        code = event.code;
        password = event.password;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_register_nick_done) {
            // Disabled before the check starts, so one tap yields one check-and-register round;
            // registerError enables it again.
            doneText.setEnabled(false);
            presenter.checkNick();
        }
    }

    @Override
    public String getInputNick() {
        // Returned untrimmed, exactly as typed. RegisterPlanFragment also reads this same field by
        // its id.
        return nickEdit.getText().toString();
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getPW() {
        return password;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void sucessNick(String nick) {
        // Registration starts only after the nickname check passes. The nick argument itself is
        // not used here.
        presenter.userRegister();
    }

    @Override
    public void failNick(String suggestion) {
        // Replaces any earlier suggestion text with the new one.
        suggestionText.setText(suggestion);
    }

    @Override
    public void registerSuccess(UserInfoEntity user) {
        startActivity(new Intent(getActivity(), RegisterEndActivity.class));
        // Runs after the end page has been launched, handing the new user to LoginUserInfoManage.
        LoginUserInfoManage.getInstance().setUserInfo(getActivity(), user);
    }

    @Override
    public void registerError() {
        doneText.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        // The presenter lets go of this view before super.onDestroy runs.
        presenter.removeView();
        super.onDestroy();
    }
}
