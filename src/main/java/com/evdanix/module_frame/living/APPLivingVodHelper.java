/*
 * Starts one of two live-room activities by class name for a room bean. Both public methods go
 * through open. It first stores the login flag and the bean in the shared LVDataTransfer data,
 * then starts the activity with the room's ids as extras. Because the bean is stored before
 * startActivity, the new screen can read it as soon as it starts.
 */
package com.evdanix.module_frame.living;

import android.content.Context;
import android.content.Intent;

import com.evdanix.tool_core.helper.AppContextHolder;

import duia.living.sdk.core.helper.jump.LVDataTransfer;

/**
 * Opens the live-room module for a live class or its replay: the room goes to the module through
 * LVDataTransfer.
 */
public class APPLivingVodHelper {

    public static void jumpLivingSDK(APPLivingVodBean bean) {
        open(bean, "com.evdanix.living_sdk.living.LivingSDKActivity");
    }

    public static void jumpLivingHuiFang(APPLivingVodBean bean) {
        open(bean, "com.evdanix.living_sdk.living.RecordPlayActivity");
    }

    private static void open(APPLivingVodBean bean, String screen) {
        LVDataTransfer.getInstance().getLvData().isLogin = bean.isLogin;
        LVDataTransfer.getInstance().getLvData().room = bean;
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent().setClassName(context, screen);
        intent.putExtra("LIVEID", bean.liveId);
        intent.putExtra("CLASS_ID", bean.classID);
        intent.putExtra("skuId", bean.skuID);
        intent.putExtra("skuName", bean.skuName);
        intent.putExtra("islogin", bean.isLogin);
        // The context comes from AppContextHolder rather than from an activity. Starting an
        // activity from a non-activity context needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
