/*
 * Uploads an image file through AvatarModel under the logged-in user's id and routes the outcome.
 * On success the view receives the returned address and the local file is deleted; otherwise a
 * toast is shown and the file is left untouched.
 */
package userinfo;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userinfo.view.AvatarView;

import java.io.File;

import usermodel.AvatarModel;

public class AvatarPresenter extends BasePresenter<AvatarModel, AvatarView> {

    public AvatarPresenter(AvatarView iv) {
        super(iv);
    }

    @Override
    protected AvatarModel createModel() {
        return new AvatarModel();
    }

    /**
     * The user id is read from LoginUserInfoHelper when the call is made, not when the presenter
     * is built.
     */
    public void uploadAvatar(final File avatar) {
        getModel().uploadAvatar(
                LoginUserInfoHelper.getInstance().getUserId(),
                avatar,
                new MVPModelCallbacks<String>() {

                    @Override
                    public void onSuccess(String avatarAddress) {
                        getView().onAvatarUploaded(avatarAddress);
                        // Deletion happens only after the view has been notified of success. On
                        // the error and exception paths the file stays on disk.
                        if (avatar != null) {
                            avatar.delete();
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Ignores the Throwable and shows a fixed string resource as a long toast.
                        ToastHelper.showLongToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                    }

                    @Override
                    public void onException(BaseModel exception) {
                        // Unlike onError, this shows the state text carried by the BaseModel as a
                        // centred toast.
                        ToastHelper.showCenterToast(exception.getStateInfo());
                    }
                });
    }
}
