package duia.duiaapp.login.ui.userlogin.register.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.base.basemvp.MvpBaseModel;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.MyServiceGenerator;

/**
 * Description 用户注册
 */
public class RegisterPlanModel extends MvpBaseModel<RestClassApi> implements IRegisterModel.IRegisterPalnRegistModel{

    /**
     * Sends the request through deploy, which hands the outcome to callbacks. The return value is
     * always null.
     */
    @Override
    public UserInfoEntity userRegister(String phone,
                                       String password,
                                       String nick,
                                       String registerSource,
                                       String deviceToken,
                                       String yzm,
                                       int imeiType,
                                       String userExt,
                                       final MVPModelCallbacks<UserInfoEntity> callbacks) {
        deploy(getApi().usersRegist(phone,password,nick,registerSource,deviceToken,yzm,imeiType),callbacks);
        return null;
    }

    @Override
    protected RestClassApi initApi() {
        // Service instance behind getApi() for every request this model sends.
        return MyServiceGenerator.getService(RestClassApi.class);
    }

}
