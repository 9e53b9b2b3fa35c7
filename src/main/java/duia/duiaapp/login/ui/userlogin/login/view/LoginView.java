/*
 * Declares the callbacks through which the after-login lookup reports back: the user id to query,
 * the student record or its failure, the VIP data, the logout result, and a jump to a URI.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.app.Activity;

import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

/**
 * The after-login steps as GetUserVipPresenter reports them.
 */
public class LoginView {
    public interface IGetUserVip {
        int getUserId();

        void getStudentSuccess(Activity activity, UserInfoEntity userEntity, StudentIEntity student);

        void getStudentError(Activity activity, UserInfoEntity userEntity);

        void getUserVipSuccess(Activity activity, UserInfoEntity userEntity, UserVipEntity vip);

        void loginOutSuccess(boolean jumpToMain);

        void jumpMian(String uri);
    }
}
