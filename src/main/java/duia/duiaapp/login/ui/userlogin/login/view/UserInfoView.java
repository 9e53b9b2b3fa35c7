package duia.duiaapp.login.ui.userlogin.login.view;

import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

import mvp.BaseView;

/**
 * View callbacks for loading a user's profile, optionally with VIP or student data.
 */
public interface UserInfoView extends BaseView {

    void onUserInfo(UserInfoEntity entity);
    void onLoginWithVip(UserInfoEntity entity,UserVipEntity vipEntity);
    void onStudentInfo(UserInfoEntity entity,StudentIEntity iEntity);
    void showProgress(boolean showprog);

}
