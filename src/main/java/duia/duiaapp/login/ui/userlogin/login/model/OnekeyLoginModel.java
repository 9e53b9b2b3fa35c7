/*
 * Backs the code-login flow: it asks the server to send a code to the phone, then logs in with
 * that code through faceLoginV2, and the result comes back as an OnekeyUserInfoEntity. In both
 * requests the phone goes through CollectionUtils.encrypt with the fixed key, and deploy delivers
 * the result to the caller's callbacks.
 */
package duia.duiaapp.login.ui.userlogin.login.model;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CollectionUtils;

import apptype.AppTypeUtils;
import duia.duiaapp.login.api.LoginService;
import duia.duiaapp.login.core.model.OnekeyUserInfoEntity;
import com.evdanix.tool_core.net.ServiceGenerator;
import verifycode.SendCodeEntity;

public class OnekeyLoginModel extends BaseMvpModel<LoginService> {
    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }

    public void sendVerifyCode(String phone, int type, int channel, final MVPModelCallbacks<SendCodeEntity> callbacks) {
        // Unlike LoginVerifyCodeModel.sendVerifyCode, this calls sendCode and does not send a
        // constant 1 between the phone and the type.
        deploy(getApi().sendCode(CollectionUtils.encrypt(phone, "MFwwDQNLQpVDbhuMUEIETWAUGpHrBULYPIG27HjkFdKUy8G3sjxhyvySnX+rDpSpGxx15qDjUrwebp6C/HuACAHF7icB7pKpuPyUGTd193WvDAR8/CJT882TItLWCE=="), type, channel), callbacks);
    }


    /**
     * 验证码登录
     *
     * @param loginMethodType 1：人脸，2：直接登录
     */
    public void verifyCodeLogin(String phone, String mobleCode, int loginMethodType, int appKey, String deviceNum, int appId, MVPModelCallbacks<OnekeyUserInfoEntity> callbacks) {

        String mobile = CollectionUtils.encrypt(phone, "MFwwDQNLQpVDbhuMUEIETWAUGpHrBULYPIG27HjkFdKUy8G3sjxhyvySnX+rDpSpGxx15qDjUrwebp6C/HuACAHF7icB7pKpuPyUGTd193WvDAR8/CJT882TItLWCE==");
        // The app type is read from AppTypeUtils on every call and sent as text, so 3 becomes "3".
        String appType = String.valueOf(AppTypeUtils.getAppType());
        // The argument order differs from the method's own signature: appId comes before appType
        // and deviceNum, and loginMethodType goes last.
        deploy(getApi().faceLoginV2(mobile, mobleCode, appKey, appId, appType, deviceNum, loginMethodType), callbacks);
    }


}
