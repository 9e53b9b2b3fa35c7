/*
 * Phone entry step of registration. Typing 11 characters enables the obtain button. A click checks
 * the network and the host activity's agreement checkbox, then either reuses a running countdown
 * for the same number or asks the presenter to send a code. On success it starts a 60-second
 * countdown, caches the phone and posts RegisterVcodeEvent, which RegisterActivity uses to move to
 * the code page. Resend and voice events from the other pages trigger new requests through the
 * same presenter.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.basemvp.MvpFragment;
import com.evdanix.tool_core.base.TextChangeCallback;
import duia.duiaapp.login.core.base.mvp.MvpComponent;
import duia.duiaapp.login.core.constant.LoginConstants;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import duia.duiaapp.login.core.helper.ButtonStateHelper;
import duia.duiaapp.login.core.helper.PhoneCache;
import duia.duiaapp.login.core.util.CountdownTimerHelper;
import duia.duiaapp.login.core.util.NetworkUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.register.event.RegisterVcodeEvent;
import duia.duiaapp.login.ui.userlogin.register.presenter.RegisterPhonePresenter;
import duia.duiaapp.login.ui.userlogin.retrieve.event.RetrieveAgainEvent;
import duia.duiaapp.login.ui.userlogin.retrieve.event.RetrieveVoiceEvent;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterPhoneFragment extends MvpFragment<RegisterPhonePresenter> implements RegisterView.RegisterPhoneVcodeView {
    private TextView tv_register_vcodeobtain;
    private ClearEditText act_register_inputphone;
    private CheckBox cb_login_agreement;
    private LoginLoadingLayout mLoading;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_registerphone;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        tv_register_vcodeobtain = FBIF(R.id.tv_register_vcodeobtain);
        act_register_inputphone = FBIF(R.id.act_register_inputphone);
        // Read from the activity rather than this fragment's view, so the host layout must contain
        // cb_login_agreement or the click handler will hit a null.
        cb_login_agreement = getActivity().findViewById(R.id.cb_login_agreement);
        mLoading = FBIF(R.id.fl_register_vcode_loading);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickListener(tv_register_vcodeobtain, this);
        BindingClickHelper.bindTextChanges(act_register_inputphone, new TextChangeCallback() {
            @Override
            public void onTextChanged(CharSequence cs) {
                // Measures the raw field text, before getInputPhone strips spaces.
                if (cs.length() == 11) {
                    ButtonStateHelper.setEnabledStyle(tv_register_vcodeobtain);
                    tv_register_vcodeobtain.setClickable(true);

                } else {
                    ButtonStateHelper.setDisabledStyle(tv_register_vcodeobtain);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_register_vcodeobtain) {
            NetworkUtil.updateState(getActivity());
            if (!NetworkUtil.isConnected()) {
                ToastHelper.showCenterToast(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
                return;
            } else if (!cb_login_agreement.isChecked()) {
                ToastHelper.showCenterToast(AppContextHolder.getContext().getString(R.string.str_login_e_useraffair));
                return;
            }
            mLoading.showLoading();
            // When a countdown is still running for the same cached number, no new code is
            // requested. The remaining seconds are copied into PhoneCache and the flow moves on
            // directly. For example, asking again for 13812345678 with 35 seconds left moves
            // straight to the code page showing 35.
            if (CountdownTimerHelper.getRemainingSeconds() > 0 && PhoneCache.getPhone() != null && !TextUtils.isEmpty(PhoneCache.getPhone()) && getInputPhone().equals(PhoneCache.getPhone())) {
                PhoneCache.setCountdown(CountdownTimerHelper.getRemainingSeconds());

                EventBusHelper.post(new RegisterVcodeEvent(PhoneCache.getPhone(), 0, 1));//传入的是手机号
            } else {
                // The send type comes back as sendType in sucessToObtainVCode, which picks the
                // SMS-code or voice-code toast.
                getPresenter().obtainVCode(LoginConstants.SEND_VERIFY_CODE_MSG);
            }

        }
    }


    @Override
    protected RegisterPhonePresenter createPresenter(MvpComponent mvpComponent) {
        return new RegisterPhonePresenter(this);
    }

    @Override
    public String getInputPhone() {
        // Spaces are removed anywhere in the text, so "138 1234 5678" becomes "13812345678". This
        // form is compared with PhoneCache.
        return act_register_inputphone.getText().toString().trim().replaceAll(" ", "");
    }

    @Override
    public void sucessToObtainVCode(String phone, int sendType) {
        mLoading.hideLoading();

        // Both the shared timer and PhoneCache get 60, so the code page starts from a matching
        // value.
        CountdownTimerHelper.startCountdown(60);
        if (sendType == LoginConstants.SEND_VERIFY_CODE_MSG) {
            ToastHelper.showCenterToast(AppContextHolder.getContext().getString(R.string.toast_d_sucessToObtainVCode));
        } else if (sendType == LoginConstants.SEND_VERIFY_CODE_VOICE) {
            ToastHelper.showCenterToast(AppContextHolder.getContext().getString(R.string.toast_d_sucessVoiceCode));
        }
        PhoneCache.setPhone(phone);
        PhoneCache.setCountdown(60);
        // RegisterActivity's eJump2Vcode acts on this event only while this fragment is the
        // current page.
        EventBusHelper.post(new RegisterVcodeEvent(phone, 0, 1));//传入的是手机号
    }

    @Override
    public void onError() {
        mLoading.hideLoading();
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void registerAgainSend(RetrieveAgainEvent event) {
        // Only type 2 triggers a new SMS code here; events with other types are ignored by this
        // subscriber.
        if (event.type == 2) {
            getPresenter().obtainVCode(LoginConstants.SEND_VERIFY_CODE_MSG);

        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void registerSendVoiceCode(RetrieveVoiceEvent event) {
        // Only type 3 asks for a voice code, and the success toast then uses the voice message.
        if (event.type == 3) {
            getPresenter().obtainVCode(LoginConstants.SEND_VERIFY_CODE_VOICE);

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A spinner left running is hidden when this page becomes visible again, so the user can
        // retry.
        if (mLoading != null) {
            if (mLoading.isLoading()) {
                if (isVisibleToUser) {
                    mLoading.hideLoading();
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

}
