/*
 * Groups the contracts that each registration step's model implements, with one nested interface
 * per step. Every request method takes an MVPModelCallbacks through which the network outcome is
 * delivered. The phone model also exposes onDestroy to release pending work, and the plan contract
 * extends IBaseModel and adds a userExt argument to registration.
 */
package duia.duiaapp.login.ui.userlogin.register.model;

import duia.duiaapp.login.core.base.ibase.IBaseModel;
import duia.duiaapp.login.core.model.UserInfoEntity;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

import java.util.List;

/**
 * @Description 注册model接口定义
 */
public class IRegisterModel {

    public interface IRegisterPhoneModel {
        void onDestroy();

        void obtainVCode(String phone, int loginStyle, MVPModelCallbacks<ObtainVcodeBackBean> callbacks);
    }


    public interface IRegisterVerifyVcodeModel {
        String validateVCode(String phone, String vcode, MVPModelCallbacks<String> mvpModelCallbacks); //验证验证码
    }

    public interface IRegisterSetNickModel{
        void checkNick(String NickName, MVPModelCallbacks<List<String>> callbacks);
    }
    public interface IRegisterUserRegistModel{
        /**
         * The implementation in RegisterSetNickModel returns null, so callers get the created user
         * from callbacks.onSuccess.
         */
        UserInfoEntity userRegister(String phone,
                                    String password,
                                    String nick,
                                    String registerSource,
                                    String deviceToken,
                                    String yzm,
                                    int imeiType,
                                    MVPModelCallbacks<UserInfoEntity> callbacks);

    }
    /**
     * Takes the same values as IRegisterUserRegistModel.userRegister, with userExt inserted before
     * the callbacks.
     */
    public interface IRegisterPalnRegistModel extends IBaseModel{
        UserInfoEntity userRegister(String phone,
                                    String password,
                                    String nick,
                                    String registerSource,
                                    String deviceToken,
                                    String yzm,
                                    int imeiType,
                                    String userExt,
                                    MVPModelCallbacks<UserInfoEntity> callbacks);
    }
}
