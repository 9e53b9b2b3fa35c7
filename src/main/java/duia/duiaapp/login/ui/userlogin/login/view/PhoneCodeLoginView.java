/*
 * Screen contract for switching login by phone code: it supplies phone and code, and receives the
 * send and login results, with success carrying the user entity.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import duia.duiaapp.login.core.model.UserInfoEntity;

import mvp.BaseView;

public interface PhoneCodeLoginView extends BaseView {

    void sendCodeSucess(int time);
    void sendCodeError();
    void changeLoginSucess(UserInfoEntity entity);
    void changeLoginError();
    String getInputPhone();
    String getInputCode();


}
