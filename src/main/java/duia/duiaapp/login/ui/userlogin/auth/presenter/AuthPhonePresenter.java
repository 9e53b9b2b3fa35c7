/*
 * Validates the nickname and phone number typed into the third-party auth phone screen before any
 * network use. Only input that passes goes to AuthPhoneModel, either to check the nickname or to
 * request an SMS verification code. Every outcome is reported back through the view interface plus
 * a toast. The constructor creates the model, and removeView releases it and drops the view
 * reference when the screen goes away.
 */
package duia.duiaapp.login.ui.userlogin.auth.presenter;

import android.text.TextUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.auth.model.AuthPhoneModel;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthView;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

import java.util.List;

public class AuthPhonePresenter {
    private AuthView.IAuthPhoneView ipv;
    private AuthPhoneModel authPhoneModel;

    public AuthPhonePresenter(AuthView.IAuthPhoneView ipv) {
        this.ipv = ipv;
        authPhoneModel = new AuthPhoneModel();
    }

    public void checkNick() {
        // A nickname is rejected when it is empty or longer than 10 chars. For example,
        // "abcdefghijk" (11 chars) fails here without a network call.
        if (ipv.getInputNick().length() > 10 || TextUtils.isEmpty(ipv.getInputNick())) {
            ToastHelper.showCenterToast(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_nickerron));
            ipv.onError();
        } else {
            //中英文数字特殊符号!_@#¥*&?~
            if (!ipv.getInputNick().matches("^[\u4e00-\u9fa5A-Za-z0-9!_@#\u00A5*&?~ ]+$")) {
                // Reached when the nick contains a character outside CJK ideographs U+4E00–U+9FA5,
                // ASCII letters, digits, space and !_@#¥*&?~. For example, "tom%" fails on the %.
                ToastHelper.showCenterToast(ApplicationsHelper.context().getResources().getString(R.string.toast_d_login_nickerror));
                ipv.onError();
            } else {
                // The server check runs only after both local checks pass.
                authPhoneModel.checkNick(ipv.getInputNick(), new MVPModelCallbacks<List<String>>() {
                    @Override
                    public void onSuccess(List<String> list) {
                        handleNickCheck(list);
                    }

                    // The returned list is not inspected, so any successful response counts as an
                    // acceptable nickname.
                    protected void handleNickCheck(List<String> ConflictList) {
                        ipv.succeedNick();
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        ipv.onError();
                        ToastHelper.showToastOnMainThread(baseModel.getStateInfo());
                        ipv.repeatNick(baseModel.getResInfo().toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ipv.onError();
                        ToastHelper.showToastOnMainThread(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                    }
                });
            }
        }
    }


    /**
     * type is passed to the model unchanged and echoed back to the view on success, so the view
     * knows which code request finished.
     */
    public void sendCode(final int type) {
        // An invalid phone only shows a toast. Unlike the other failure paths, ipv.onError is not
        // called here.
        if (!CommonUtils.isMobileNO(ipv.getInputPhone())) {
            ToastHelper.showCenterToast(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_errophone));
        } else {
            authPhoneModel.obtainVCode(ipv.getInputPhone(), type, new MVPModelCallbacks<ObtainVcodeBackBean>() {
                @Override
                public void onSuccess(ObtainVcodeBackBean obtainVcodeBackBean) {
                    handleVCodeResult(obtainVcodeBackBean);
                }

                protected void handleVCodeResult(ObtainVcodeBackBean obtainVcodeBackBean) {
                    // Nick and phone are read from the view when the response arrives, not when
                    // the request was sent.
                    ipv.succeedSendCode(ipv.getInputNick(), ipv.getInputPhone(), type);
                }

                @Override
                public void onException(BaseModel baseModel) {
                    ipv.onError();
                    ToastHelper.showCenterToast(baseModel.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    ipv.onError();
                    ToastHelper.showToastOnMainThread(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                }
            });
        }
    }


    /**
     * Call when the view is destroyed. It releases the model's resources and clears the view so it
     * is no longer held.
     */
    public void removeView() {
        if (authPhoneModel != null) {
            authPhoneModel.onDestroy();
        }
        ipv = null;
    }
}
