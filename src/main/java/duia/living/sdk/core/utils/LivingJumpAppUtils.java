package duia.living.sdk.core.utils;

import android.content.Context;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;

/**
 * Sets the live-room module up for the app: the user's login state.
 */
public class LivingJumpAppUtils {

    public static void initiateConfiguration(Context context) {
        LVDataTransfer.getInstance().getLvData().isLogin = LoginUserInfoHelper.getInstance().isLoggedIn();
    }
}
