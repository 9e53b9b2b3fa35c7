/*
 * Last registration page, which sends the account together with a study-plan choice. Phone, code
 * and password come from the password page in a RegisterNickEvent. The nickname is read from the
 * nickname page's field, and the WeChat id and plan checkbox from this page. The done button
 * starts presenter.userRegister(), the getters supply the values, and registerSuccess or
 * registerError end the attempt.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.tool_core.helper.BindingClickHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import duia.duiaapp.login.ui.userlogin.register.event.RegisterNickEvent;
import duia.duiaapp.login.ui.userlogin.register.presenter.RegisterPlanPresenter;

/**
 * Registration with a study plan: whether the user wants one and the WeChat to send it to; the
 * nickname is the one typed on the nickname page.
 */
public class RegisterPlanFragment extends DFragment implements RegisterView.RegisterPlanView {
    private CheckBox planBox;
    private EditText wxEdit;
    private TextView doneText;
    /**
     * Null until a RegisterNickEvent is delivered; the getters return them as they are.
     */
    private String phone, code, password;
    private RegisterPlanPresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_registerplan;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new RegisterPlanPresenter(this);
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        planBox = FBIF(R.id.cb_register_plan);
        wxEdit = FBIF(R.id.et_register_plan_wx);
        doneText = FBIF(R.id.tv_register_plan_done);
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

    /**
     * Delivered on the main thread, so the fields are written on the same thread the click handler
     * and getters run on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordChosen(RegisterNickEvent event) {
        phone = event.phone;
        code = event.code;
        password = event.password;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_register_plan_done) {
            presenter.userRegister();
        }
    }

    @Override
    public void showLoading() {
        // Disabling the button keeps repeat taps from sending a second registration while one is
        // pending. registerError is the only place here that turns it back on.
        doneText.setEnabled(false);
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
    public String getInputNick() {
        // The nickname field belongs to the nickname page and is looked up by id in the activity's
        // view tree. If that view is not attached, the nickname is an empty string.
        TextView nick = getActivity().findViewById(R.id.act_register_nick);
        return nick == null ? "" : nick.getText().toString();
    }

    @Override
    public String getWX() {
        String wx = wxEdit.getText().toString().trim();
        // A blank or whitespace-only entry is sent as "-1"; otherwise the trimmed text is sent,
        // e.g. " wx01 " becomes "wx01".
        return wx.isEmpty() ? "-1" : wx;
    }

    @Override
    public int getIsPlan() {
        // Checked sends 1, unchecked sends 0.
        return planBox.isChecked() ? 1 : 0;
    }

    @Override
    public void registerSuccess(UserInfoEntity user) {
        // The end page is started first, and the returned user is handed to LoginUserInfoManage
        // after it.
        startActivity(new Intent(getActivity(), RegisterEndActivity.class));
        LoginUserInfoManage.getInstance().setUserInfo(getActivity(), user);
    }

    @Override
    public void registerError() {
        doneText.setEnabled(true);
    }
}
