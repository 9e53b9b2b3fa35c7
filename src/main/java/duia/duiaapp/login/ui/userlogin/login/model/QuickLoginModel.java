/*
 * Sends a token-based login to verifyLogin and delivers an OnekeyUserInfoEntity through deploy. No
 * value is encrypted here; the mobile goes exactly as the caller gave it.
 */
package duia.duiaapp.login.ui.userlogin.login.model;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.api.LoginService;
import duia.duiaapp.login.core.model.OnekeyUserInfoEntity;
import com.evdanix.tool_core.net.ServiceGenerator;

public class QuickLoginModel extends BaseMvpModel<LoginService> {
    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }


    public void quickLogin(String onekeyToken,int appId, int loginMethodType, String uniqueId, String mobile, MVPModelCallbacks<OnekeyUserInfoEntity> callbacks) {

        // The trailing 1 is fixed and callers cannot change it.
        deploy(getApi().verifyLogin(onekeyToken,appId,loginMethodType, uniqueId,mobile, 1), callbacks);

    }
}
