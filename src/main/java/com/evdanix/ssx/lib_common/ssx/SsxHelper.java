package com.evdanix.ssx.lib_common.ssx;

import android.content.Context;

/**
 * Login state and the help (consultation) page of a scene.
 */
public class SsxHelper {

    public static boolean isLogin() {
        return SsxCommonHelper.isUserLoggedInAndReady();
    }

    public static void openHelp(Context context, String scene, String position) {
        SsxCommonHelper.openConsultation(context, scene, position);
    }
}
