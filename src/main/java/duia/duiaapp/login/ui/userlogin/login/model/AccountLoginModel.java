/*
 * Builds the two phone-and-password login requests on LoginService and hands each one, with the
 * caller's callbacks, to the base class's deploy, so the outcome arrives through MVPModelCallbacks
 * rather than as a return value. Both methods pass the phone and the password through
 * CollectionUtils.encrypt with the same fixed key string, and put a constant 1 right after the
 * phone.
 */
package duia.duiaapp.login.ui.userlogin.login.model;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CollectionUtils;

import config.LoginConfig;
import duia.duiaapp.login.api.LoginService;
import duia.duiaapp.login.core.model.UserInfoEntity;

public class AccountLoginModel extends BaseMvpModel<LoginService> {

    @Override
    protected LoginService initApi() {
        // getApi() in the methods below is typed on the LoginService that ServiceGenerator
        // supplies here.
        return ServiceGenerator.getService(LoginService.class);
    }

    /**
     * The request goes to the service's login call, and LoginConfig.loginType is read at the
     * moment of the call.
     */
    public void loginByPhoneToken(String phone,String password, int appKey, String deviceNum, final MVPModelCallbacks<UserInfoEntity> callbacks) {
        deploy(getApi().login(CollectionUtils.encrypt(phone, "MFwwDQMUGqLQmgiPZCKCHFMEKoUiQHXMNXA53GpoOsMQr6M9vhckkbwMqB+pOoNcYnb41nCwQgyafj7X/RpWCGAK7zgW7gCmdOeMRWs938EjEAW6/QKU145QUlXGNG=="), 1, CollectionUtils.encrypt(password, "MFwwDQMUGqLQmgiPZCKCHFMEKoUiQHXMNXA53GpoOsMQr6M9vhckkbwMqB+pOoNcYnb41nCwQgyafj7X/RpWCGAK7zgW7gCmdOeMRWs938EjEAW6/QKU145QUlXGNG==")
                , appKey, deviceNum, LoginConfig.loginType), callbacks);
    }
    /**
     * Its arguments are the same as loginByPhoneToken's, but the request goes to faceLogin instead
     * of login.
     */
    public void loginByPhoneCode(String phone,String password, int appKey, String deviceNum, final MVPModelCallbacks<UserInfoEntity> callbacks) {
        deploy(getApi().faceLogin(CollectionUtils.encrypt(phone, "MFwwDQMUGqLQmgiPZCKCHFMEKoUiQHXMNXA53GpoOsMQr6M9vhckkbwMqB+pOoNcYnb41nCwQgyafj7X/RpWCGAK7zgW7gCmdOeMRWs938EjEAW6/QKU145QUlXGNG=="), 1, CollectionUtils.encrypt(password, "MFwwDQMUGqLQmgiPZCKCHFMEKoUiQHXMNXA53GpoOsMQr6M9vhckkbwMqB+pOoNcYnb41nCwQgyafj7X/RpWCGAK7zgW7gCmdOeMRWs938EjEAW6/QKU145QUlXGNG==")
                , appKey, deviceNum , LoginConfig.loginType), callbacks);
    }
}
