/*
 * Checks a new nickname on the client and then submits it through ChangeNickModel. The answer is
 * reported back to the IChangeNickView. All inputs (user id, old name, new name) are read from the
 * view when changeNick runs. A success calls changeNickSuccess, while server rejections and
 * network errors show toasts. removeView clears the view reference.
 */
package duia.duiaapp.login.ui.userinfo.presenter;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userinfo.model.ChangeNickModel;
import duia.duiaapp.login.ui.userinfo.view.IUserInfoView;

import java.util.List;

public class ChangeNickPresenter {
    private IUserInfoView.IChangeNickView cnv;//IChangeNickView
    private ChangeNickModel nickModel;

    public ChangeNickPresenter(IUserInfoView.IChangeNickView xcnv) {
        cnv = xcnv;
        nickModel = new ChangeNickModel();
    }

    public void changeNick() {
        // Whenever CommonUtils.checkPassWord returns true for the new name, the name is rejected
        // with a centered toast before the length check or any network call.
        if (CommonUtils.checkPassWord(cnv.getNewUserName())) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_d_login_nickerror));
            return;
        }

        // Only lengths from 1 to 10 chars pass. For example, "abcdefghij" (10) is accepted and ""
        // (0) is rejected.
        if (!(cnv.getNewUserName().length() <= 10 && cnv.getNewUserName().length() >= 1)) {
            ToastHelper.showShort("请填写10个字以内昵称");
            return;
        }

        // The view supplies the user id, the old name and the new name; the server decides whether
        // the change is allowed.
        nickModel.changeNick(cnv.getMyUserId(), cnv.getOldUserName(), cnv.getNewUserName(), new MVPModelCallbacks<List<String>>() {
            @Override
            public void onSuccess(List<String> nickName) {
                // The success list is ignored. getNewUserName is read again when the callback
                // runs, so the view gets its current field text.
                cnv.changeNickSuccess(cnv.getNewUserName());
            }

            @Override
            public void onException(BaseModel e) {
                // State -2 is shown as a duplicate-nickname message; any other state shows the
                // server's own stateInfo text.
                if (e.getState() == -2) {
                    ToastHelper.showShort("此昵称已经存在");
                } else {
                    ToastHelper.showShort(e.getStateInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport or parsing failures get a generic centered error string instead of the
                // exception detail.
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
            }

        });
    }

    public void removeView() {
        // Drops the view so the presenter no longer holds the screen.
        cnv = null;
    }
}
