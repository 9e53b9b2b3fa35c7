/*
 * Wraps the change-password request. initApi supplies the RestClassApi service, and changePw
 * passes the call built from the user id and the old and new passwords to the base model's deploy,
 * together with the caller's callbacks.
 */
package duia.duiaapp.login.ui.userinfo.model;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.RestClassApi;

/**
 * Changes the password of a user who knows the old one.
 */
public class UserChangePwModel extends BaseMvpModel<RestClassApi> {
    @Override
    protected RestClassApi initApi() {
        return ServiceGenerator.getService(RestClassApi.class);
    }

    public void changePw(int userId, String oldPassWord, String newPassWord, MVPModelCallbacks<String> callbacks) {
        deploy(getApi().changePassWord(userId, oldPassWord, newPassWord), callbacks);
    }
}
