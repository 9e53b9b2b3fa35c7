package com.evdanix.ssx.app_ssx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.ssx.lib_common.ssx.SsxCommonHelper;
import com.evdanix.ssx.lib_common.ssx.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * The login module's "&lt;package&gt;.loginSuccess": when a user is signed in, the session is set up
 * and the pages are told (LoginEvent 1).
 */
public class LoginReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!LoginUserInfoHelper.getInstance().isLoggedIn()) {
            return;
        }
        SsxCommonHelper.onLoginSuccess(context);
        EventBus.getDefault().post(new LoginEvent(1));
    }
}
