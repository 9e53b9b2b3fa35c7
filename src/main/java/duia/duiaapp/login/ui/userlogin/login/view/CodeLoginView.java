/*
 * Screen contract for SMS-code login: it supplies the typed phone and code and receives a send
 * result with time and type, a login success, or a single-sign-on code.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import duia.duiaapp.login.core.model.UserInfoEntity;

import mvp.BaseView;

public interface CodeLoginView extends BaseView {

    void sendSucess(int time,int type);
    void codeLoginSucess(UserInfoEntity entity);
    String getInputPhone();
    String getInputCode();
    void singleSignOn(int code, UserInfoEntity infoEntity);

}
