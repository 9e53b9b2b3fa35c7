/*
 * Uploads a picture file as the user's avatar through the login service's uploadHeadPic call. It
 * sends the file body with an image/png media type, and BaseMvpModel.deploy passes the server's
 * String reply to the callbacks.
 */
package usermodel;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.io.File;

import duia.duiaapp.login.api.LoginService;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Uploads the user's picture (/users/uploadHeadPic); the reply is its address.
 */
public class AvatarModel extends BaseMvpModel<LoginService> {
    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }

    public void uploadAvatar(int userId, File avatar, MVPModelCallbacks<String> callbacks) {
        deploy(getApi().uploadHeadPic(userId, RequestBody.create(MediaType.parse("image/png"), avatar)), callbacks);
    }
}
