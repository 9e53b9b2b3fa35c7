/*
 * Sends the plan-step registration request through the RestClassApi service that initApi obtains
 * from ServiceGenerator. The request and the caller's callbacks are handed together to the base
 * class's deploy, so the outcome reaches the presenter only through those callbacks.
 */
package duia.duiaapp.login.ui.userlogin.register.model;

import duia.duiaapp.login.api.RestClassApi;
import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import duia.duiaapp.login.core.model.UserInfoEntity;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

/**
 * Description 用户注册
 */
public class RegisterPlanModel extends BaseMvpModel<RestClassApi> implements IRegisterModel.IRegisterPalnRegistModel{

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
        // Returns null right after deploy, before any response has arrived.
        deploy(getApi().usersRegist(phone,password,nick,registerSource,deviceToken,yzm,imeiType),callbacks);
        return null;
    }

    @Override
    protected RestClassApi initApi() {
        // Builds the RestClassApi service that this model's requests go through.
        return ServiceGenerator.getService(RestClassApi.class);
    }

}
