/*
 * Screen contract for account and password login: it supplies the typed credentials and receives
 * success, failure or a single-sign-on code with the user entity.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import duia.duiaapp.login.core.model.UserInfoEntity;

import mvp.BaseView;

public interface AccountLoginView extends BaseView {

    void LoginSucce(UserInfoEntity entity);
    void loginError();
    String getInputAccount();
    String getInputPw();
    void singleSignOn(int code, UserInfoEntity infoEntity);
}
