package com.evdanix.tool_core.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Pages reached by a code: 61591 is the login page (with the page's scene and position).
 */
public class RouterHelper {
    public static final int LOGIN = 61591;

    public static void dispatch(int code, Bundle bundle) {
        if (code == LOGIN) {
            Context context = AppContextHolder.getContext();
            Intent intent = new Intent().setClassName(context, "duia.duiaapp.login.ui.userlogin.login.view.LoginActivity");
            intent.putExtra("scheme", bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** The page behind the code, with the page's parameters. */
    public static void navigateWithBundle(int code, Bundle bundle) {
        dispatch(code, bundle);
    }
}
