/*
 * Wraps the two LoginService requests on the verification-code screen: asking for a code to be
 * sent, and logging in with that code through changeLogin. Each request encrypts the phone with
 * the fixed key through CollectionUtils.encrypt, adds a constant 1, and passes the call and its
 * callbacks to deploy.
 */
package duia.duiaapp.login.ui.userlogin.login.model;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CollectionUtils;

import duia.duiaapp.login.api.LoginService;
import duia.duiaapp.login.core.model.UserInfoEntity;
import verifycode.SendCodeEntity;

public class LoginVerifyCodeModel extends BaseMvpModel<LoginService> {
    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }

    public void sendVerifyCode(String phone, int type, int channel, final MVPModelCallbacks<SendCodeEntity> callbacks) {
        // The type and channel values are forwarded unchanged, and the caller chooses both.
        deploy(getApi().sendVerifyCode(CollectionUtils.encrypt(phone, "MFwwDQMUGqLQmgiPZCKCHFMEKoUiQHXMNXA53GpoOsMQr6M9vhckkbwMqB+pOoNcYnb41nCwQgyafj7X/RpWCGAK7zgW7gCmdOeMRWs938EjEAW6/QKU145QUlXGNG=="), 1, type, channel), callbacks);
    }

    public void changeLogin(String phone, String code, int appKey, String deviceNum, final MVPModelCallbacks<UserInfoEntity> callbacks) {
        // Only the phone is encrypted; the code, appKey and deviceNum are sent as they were given.
        deploy(getApi().changeLogin(CollectionUtils.encrypt(phone, "MFwwDQMUGqLQmgiPZCKCHFMEKoUiQHXMNXA53GpoOsMQr6M9vhckkbwMqB+pOoNcYnb41nCwQgyafj7X/RpWCGAK7zgW7gCmdOeMRWs938EjEAW6/QKU145QUlXGNG=="), 1, code, appKey, deviceNum), callbacks);
    }
}
