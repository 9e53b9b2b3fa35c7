/*
 * Sends a rename request with the user id, old name and new name through the login service's
 * updateUserName call; BaseMvpModel.deploy runs it and passes the reply, a list of strings, to the
 * callbacks.
 */
package usermodel;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import duia.duiaapp.login.api.LoginService;

/**
 * Renames the user (users/updateUserName); a taken name comes back as state -2 with suggestions.
 */
public class NicknameModel extends BaseMvpModel<LoginService> {
    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }

    public void updateNickname(int userId, String oldName, String newName, MVPModelCallbacks<List<String>> callbacks) {
        deploy(getApi().updateUserName(userId, oldName, newName), callbacks);
    }
}
