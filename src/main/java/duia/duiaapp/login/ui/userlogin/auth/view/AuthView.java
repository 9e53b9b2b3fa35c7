/*
 * Groups the view interfaces of the third-party account steps in one holder class: the nickname
 * and number page, the code check, the password page and the final registration. Presenters read
 * input through the getters and report results through the other methods. BindPhoneActivity
 * implements the first two.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * The pages of the third-party account completion as their presenters see them.
 */
public class AuthView {

    public interface IAuthPhoneView {
        String getInputNick();

        String getInputPhone();

        void succeedNick();

        void repeatNick(String suggestion);

        void succeedSendCode(String nick, String phone, int type);

        void onError();
    }

    public interface IAuthVerifyCode {
        String getInputPhone();

        String getInputCode();

        void VerifyCodeSeccess(String code);

        void VerifyCodeError();
    }

    public interface IAuthSetPw {
        String getInputPW();

        void sucessVerifyPW(String pw);
    }

    public interface IAuthPlan {
        void showLoading();

        String getInputPhone();

        String getInputPW();

        String getInputNick();

        String getInputCode();

        String getWX();

        int getIsPlan();

        void thirdUserRegisSuccess(UserInfoEntity user);

        void onError();
    }
}
