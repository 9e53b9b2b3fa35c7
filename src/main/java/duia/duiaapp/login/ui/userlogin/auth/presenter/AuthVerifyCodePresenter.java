/*
 * Sends the phone number and SMS code from the view to AuthVerifyCodeModel for server validation.
 * It reports the result back through IAuthVerifyCode. The constructor creates the model, and
 * removeView releases it.
 */
package duia.duiaapp.login.ui.userlogin.auth.presenter;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import duia.duiaapp.login.ui.userlogin.auth.model.AuthVerifyCodeModel;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthView;

public class AuthVerifyCodePresenter {
    private AuthVerifyCodeModel authVerifyCodeModel;
    private AuthView.IAuthVerifyCode ivc;

    public AuthVerifyCodePresenter(AuthView.IAuthVerifyCode ivc) {
        this.ivc = ivc;
        authVerifyCodeModel = new AuthVerifyCodeModel();
    }

    /**
     * Both values are read from the view when this is called. On success the code, re-read from
     * the view, is passed onward to the next step.
     */
    public void VerifyCode() {
        authVerifyCodeModel.validateVCode(ivc.getInputPhone(), ivc.getInputCode(), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String s) {
                handleVerifySuccess(s);
            }

            // The server's string reply is ignored; success alone means the code was accepted.
            protected void handleVerifySuccess(String s) {
                ivc.VerifyCodeSeccess(ivc.getInputCode());
            }

            @Override
            public void onException(BaseModel baseModel) {
                ivc.VerifyCodeError();
                ToastHelper.showCenterToast(baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                ivc.VerifyCodeError();
                ToastHelper.showToastOnMainThread(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
            }
        });
    }


    /**
     * Call on view teardown to release the model and drop the view reference.
     */
    public void removeView() {
        if (authVerifyCodeModel != null) {
            authVerifyCodeModel.onDestroy();
        }
        ivc = null;
    }
}
