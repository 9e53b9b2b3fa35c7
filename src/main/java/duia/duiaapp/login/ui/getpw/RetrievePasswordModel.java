/*
 * Network model for password recovery. It builds the LoginService API through ServiceGenerator and
 * sends two requests through deploy, which hands each response to the given callbacks. The phone
 * number, and for a reset the password, are trimmed and passed through CollectionUtils.encrypt
 * with a fixed key string before sending.
 */
package duia.duiaapp.login.ui.getpw;

import com.evdanix.tool_core.base.basemvp.MvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CollectionUtils;

import duia.duiaapp.login.api.LoginService;
import verifycode.SendCodeEntity;

public class RetrievePasswordModel  extends MvpModel<LoginService>{

    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }

    /**
     * 发送验证码
     *  @param phone
     * @param type
     * @param callbacks
     */
    public void sendVerifyCode(String phone, final int type, MVPModelCallbacks<SendCodeEntity> callbacks) {
        // The phone is trimmed before encryption, so a null phone throws NullPointerException
        // here. The constants 1 and 2 are always sent, and type passes through unchanged.
        deploy(getApi().sendVerifyCode(CollectionUtils.encrypt(phone.trim(), "MFwwDQMUGqLQmgiPZCKCHFMEKoUiQHXMNXA53GpoOsMQr6M9vhckkbwMqB+pOoNcYnb41nCwQgyafj7X/RpWCGAK7zgW7gCmdOeMRWs938EjEAW6/QKU145QUlXGNG=="),1,type,2),callbacks);
    }

    /**
     * 忘记密码
     * @param phone
     * @param password
     * @param code
     * @param callback
     */
    public void forgetPassword(String phone, String password, String code, MVPModelCallbacks<String> callback) {
        // The verification code is sent exactly as given, neither trimmed nor encrypted.
        deploy(getApi().forgetPassword(CollectionUtils.encrypt(phone.trim(), "MFwwDQMUGqLQmgiPZCKCHFMEKoUiQHXMNXA53GpoOsMQr6M9vhckkbwMqB+pOoNcYnb41nCwQgyafj7X/RpWCGAK7zgW7gCmdOeMRWs938EjEAW6/QKU145QUlXGNG=="), CollectionUtils.encrypt(password.trim(), "MFwwDQMUGqLQmgiPZCKCHFMEKoUiQHXMNXA53GpoOsMQr6M9vhckkbwMqB+pOoNcYnb41nCwQgyafj7X/RpWCGAK7zgW7gCmdOeMRWs938EjEAW6/QKU145QUlXGNG=="),code),callback);
    }

}
