/*
 * Groups the view contracts that the nickname, password and profile-picture presenters use to read
 * input from the screen and to report success to it.
 */
package duia.duiaapp.login.ui.userinfo.view;

/**
 * @description 用户信息相关的接口
 */
public class IUserInfoView {
    /**
     * 修改昵称View的接口
     */
    public interface IChangeNickView{

        int getMyUserId();

        String getOldUserName();

        String getNewUserName();

        /**
         * Receives the new name as it is read from getNewUserName when the success callback runs.
         */
        void changeNickSuccess(String nickName);
    }

    /**
     * 修改密码View的接口
     */
    public interface IChangePWView{

        int getMyUserId();

        String getOldPassWord();

        String getNewPassWord();

        void changePwSuccess();
    }

    /**
     * UserView
     */
    public interface IUserView{

        int getMyUserId();

        void uploadHeadPicSuccess(String headPicUrl);
    }

}
