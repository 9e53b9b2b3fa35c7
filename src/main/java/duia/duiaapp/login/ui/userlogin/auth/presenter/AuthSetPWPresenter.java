/*
 * Checks the chosen password locally and, if acceptable, hands it to the view. No network request
 * is made in this presenter.
 */
package duia.duiaapp.login.ui.userlogin.auth.presenter;

import android.text.TextUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.auth.model.AuthPlanModel;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthView;

public class AuthSetPWPresenter {
    private AuthView.IAuthSetPw asp;
    private AuthPlanModel authSetPWModel;

    public AuthSetPWPresenter(AuthView.IAuthSetPw asp) {
        this.asp = asp;
    }

    /**
     * A password is accepted only with length 6 to 20 inclusive and when CommonUtils.checkPassWord
     * returns false. For example, "abc12" (5 chars) is rejected and a 20-char password is allowed.
     */
    public void verifyPw() {
        if (TextUtils.isEmpty(asp.getInputPW()) || asp.getInputPW().length() < 6 || asp.getInputPW().length() > 20 || CommonUtils.checkPassWord(asp.getInputPW())) {
            ToastHelper.showCenterToast(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erronlength));
        } else {
            asp.sucessVerifyPW(asp.getInputPW());
        }
    }

    /**
     * Clears the view reference so the presenter no longer holds it after the screen closes.
     */
    public void removeView() {
        if (authSetPWModel != null) {
            authSetPWModel.onDestroy();
        }
        asp = null;
    }
}
