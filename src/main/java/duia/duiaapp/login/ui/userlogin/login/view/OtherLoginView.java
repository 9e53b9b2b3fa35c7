/*
 * Screen contract for a login of a selectable type with a typed phone: it reports cancel, success
 * with the user entity, error, or a single-sign-on code.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import duia.duiaapp.login.core.model.UserInfoEntity;

import mvp.BaseView;

public interface OtherLoginView extends BaseView {

    void onLoginCancel();
    void LoginSucce(UserInfoEntity entity);
    String getInputPhone();
    void loginError();
    int getLoginType();
    void onSingleSignOn(int code, UserInfoEntity userInfoEntity);
}
