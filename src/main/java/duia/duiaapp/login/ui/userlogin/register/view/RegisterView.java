/*
 * Groups the view contracts for three registration pages: the phone page that requests a code, the
 * nickname page and the study-plan page. The last two both expose phone, password, code and
 * nickname for the registration call, and both receive its success or error.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * The pages of the registration as their presenters see them.
 */
public class RegisterView {

    public interface RegisterPhoneVcodeView {
        String getInputPhone();

        void sucessToObtainVCode(String phone, int sendType);

        void onError();
    }

    public interface RegisterSetNickVcodeView {
        String getInputNick();

        String getPhone();

        String getPW();

        String getCode();

        void sucessNick(String nick);

        void failNick(String suggestion);

        void registerSuccess(UserInfoEntity user);

        void registerError();
    }

    public interface RegisterPlanView {
        void showLoading();

        String getPhone();

        String getPW();

        String getCode();

        String getInputNick();

        String getWX();

        int getIsPlan();

        void registerSuccess(UserInfoEntity user);

        void registerError();
    }
}
