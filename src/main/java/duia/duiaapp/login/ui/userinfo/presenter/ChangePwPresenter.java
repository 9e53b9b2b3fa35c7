/*
 * Changes the user's password through UserChangePwModel and keeps the locally stored login
 * credential in step with it. changePw sends the user id, old password and new password from the
 * view. On success it tells the view and stores the MD5 of the new password through
 * LoginUserInfoHelper. Server errors and transport errors are shown as toasts.
 */
package duia.duiaapp.login.ui.userinfo.presenter;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.Md5Util;
import duia.duiaapp.login.ui.userinfo.model.UserChangePwModel;
import duia.duiaapp.login.ui.userinfo.view.IUserInfoView;

public class ChangePwPresenter {
    private IUserInfoView.IChangePWView changePwView;
    private UserChangePwModel userChangePwModel;
    
    public ChangePwPresenter(IUserInfoView.IChangePWView view) {
        changePwView = view;
        userChangePwModel = new UserChangePwModel();
    }

    public void changePw() {
        // Both passwords go to the model exactly as the view returns them.
        userChangePwModel.changePw(changePwView.getMyUserId(), changePwView.getOldPassWord(), changePwView.getNewPassWord(), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String s) {
                changePwView.changePwSuccess();
                // The new password is read again from the view after changePwSuccess, then hashed
                // with MD5, so the saved login data matches the changed password.
                String md5NewPw = Md5Util.md5(changePwView.getNewPassWord());
                LoginUserInfoHelper.getInstance().updatePw(md5NewPw);
            }

            @Override
            public void onException(BaseModel e) {
                // Shows the server's rejection reason from stateInfo as a long toast.
                ToastHelper.showLongToast(e.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing failures show a generic centered message.
                ToastHelper.showCenterToast(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
            }
        });
    }

    public void removeView() {
        changePwView = null;
    }
}
