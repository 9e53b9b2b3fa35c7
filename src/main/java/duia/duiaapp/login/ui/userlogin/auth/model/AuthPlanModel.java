/*
 * Sends the third-party "complete your info" registration request to the REST API from
 * ServiceGenerator. The form fields and one image file go out in a single call, and the outcome
 * reaches the caller only through the supplied callbacks.
 */
package duia.duiaapp.login.ui.userlogin.auth.model;

import duia.duiaapp.login.api.RestClassApi;
import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import duia.duiaapp.login.core.model.UserInfoEntity;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 描述：授权完善信息-注册
 */
public class AuthPlanModel extends BaseMvpModel<RestClassApi>
        implements IAuthModel.IRegisterUserRegistModel {

    @Override
    protected RestClassApi initApi() {
        return ServiceGenerator.getService(RestClassApi.class);
    }

    @Override
    public UserInfoEntity thirdUserRegister(String phone, String psw, String nick, String source, String mac, String checkCode, int flag, String url, int autoState, File file0, MVPModelCallbacks<UserInfoEntity> mvpModelCallbacks) {
        // The file is sent as a PNG body whatever its actual format, because the media type is
        // fixed here.
        RequestBody body0 = RequestBody.create(MediaType.parse("image/png"), file0);
        deploy(getApi().otherUsersRegist(phone, psw, nick, source, mac, checkCode, flag, url, autoState,body0), mvpModelCallbacks);
        // The result is delivered asynchronously through mvpModelCallbacks, so this synchronous
        // return value carries nothing.
        return null;
    }
}
