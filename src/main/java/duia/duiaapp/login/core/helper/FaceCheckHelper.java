package duia.duiaapp.login.core.helper;

import android.content.Context;
import android.content.Intent;

import com.evdanix.tool_core.helper.AppContextHolder;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.facecheck.StartFaceCheckActivity;

/**
 * Starts the face check a login asked for (-5 new device, -6 first login), for the user the reply
 * named; that user is held as the pending login until the check ends.
 */
public class FaceCheckHelper {
    private static final FaceCheckHelper INSTANCE = new FaceCheckHelper();

    public static FaceCheckHelper getInstance() {
        return INSTANCE;
    }

    public void startFaceCheck(int type, UserInfoEntity user) {
        if (user != null) {
            LoginUserInfoHelper.getInstance().setUserInfo(user);
        }
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, StartFaceCheckActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("userId", user == null ? 0 : user.getId());
        intent.putExtra("loginToken", user == null ? null : user.getLoginToken());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
