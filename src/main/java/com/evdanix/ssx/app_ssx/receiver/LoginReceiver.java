package com.evdanix.ssx.app_ssx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.ssx.lib_common.ssx.SsxCommonHelper;
import com.evdanix.ssx.lib_common.ssx.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;

import duia.com.ssx.bean.User;
import duia.com.ssx.utils.UserUtils;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * The login module's "&lt;package&gt;.loginSuccess": when a user is signed in, the user is handed to
 * the app's session (UserUtils: the hub, the forum, the live module), the session is set up and
 * the pages are told (LoginEvent 1).
 */
public class LoginReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!LoginUserInfoHelper.getInstance().isLoggedIn()) {
            return;
        }
        UserInfoEntity entity = LoginUserInfoHelper.getInstance().getUserInfo();
        User user = new User();
        user.setId(entity.getId());
        user.setUsername(entity.getUsername());
        user.setPassword(entity.getPassword());
        user.setEmail(entity.getEmail());
        user.setPicUrl(entity.getPicUrl());
        UserUtils.login(user);
        SsxCommonHelper.onLoginSuccess(context);
        EventBus.getDefault().post(new LoginEvent(1));
    }
}
