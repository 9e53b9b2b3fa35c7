package duia.duiaapp.login.ui.userlogin.auth.model;

import duia.duiaapp.login.core.base.ibase.IBaseModel;
import duia.duiaapp.login.core.model.UserInfoEntity;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.io.File;

/**
 * Only groups the auth flow's model interfaces; it has no members of its own.
 */
public class IAuthModel {

    /**
     * Third-party registration contract. AuthPlanModel returns null here and delivers the user
     * through the callbacks.
     */
    public interface IRegisterUserRegistModel extends IBaseModel {
        /**
         * 完美信息—第三方注册
         *
         * @param phone
         * @param psw
         * @param nick
         * @param source
         * @param mac
         * @param checkCode
         * @param flag
         * @param url
         * @param autoState
         * @param file0
         * @param mvpModelCallbacks
         * @return
         */
        UserInfoEntity thirdUserRegister(String phone, String psw, String nick, String source, String mac, String checkCode, int flag, String url, int autoState, File file0, MVPModelCallbacks<UserInfoEntity> mvpModelCallbacks);
    }
}
