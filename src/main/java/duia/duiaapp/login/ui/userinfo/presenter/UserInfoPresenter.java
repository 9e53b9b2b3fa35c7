/*
 * Uploads a new profile picture for the current user. UserInfoPresenter takes the image file and,
 * together with the user id from the view, passes it to UserInfoModel. On success the view's
 * uploadHeadPicSuccess receives the new picture URL. Server rejections and network errors are
 * shown as toasts.
 */
package duia.duiaapp.login.ui.userinfo.presenter;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.ui.userinfo.model.UserInfoModel;
import duia.duiaapp.login.ui.userinfo.view.IUserInfoView;

import java.io.File;

/**
 * @description 用户信息
 */
public class UserInfoPresenter {
    private IUserInfoView.IUserView iuv;//IUserInfoView
    private UserInfoModel infoModel;


    public UserInfoPresenter(IUserInfoView.IUserView uModel) {
        iuv = uModel;
        infoModel = new UserInfoModel();
    }

    public void uploadHeadPic(File imgFile) {
        // The user id is read from the view when the upload starts.
        infoModel.uploadHeadPic(iuv.getMyUserId(), imgFile, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String headPicUrl) {
                iuv.uploadHeadPicSuccess(headPicUrl);
            }

            @Override
            public void onException(BaseModel e) {
                // Shows the server's own message for a rejected upload.
                ToastHelper.showShort(e.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
            }
        });
    }


    public void removeView() {
        // Drops the view reference so the presenter no longer holds the screen.
        iuv = null;
    }
}
