/*
 * Handles broadcasts whose action is the app's package name followed by .kjb. and a command, and
 * carries out that command inside the host app. Commands open the ShareSDK menu, start host
 * screens by class name, open a customer-service chat, or relaunch the app. Extra data arrives in
 * a bundle stored under IntentKey.BUNDLE_key.
 */
package com.evdanix.duiba.kjb_lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.duiba.everyday_exercise.utils.IntentUtil;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

/**
 * 论坛库交给宿主应用做的事（IntentUtil 发出的 &lt;包名&gt;.kjb.* 广播）：分享、进直播间、咨询客服、登录、重启应用、
 * 打开每日一练、打开考试时间
 */
public class KjbLibReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Null actions and actions for other packages are dropped; with package a.b, the action
        // a.b.kjb.login passes this check.
        if (action == null || !action.startsWith(context.getPackageName() + ".kjb.")) {
            return;
        }
        Bundle bundle = intent.getBundleExtra(IntentKey.BUNDLE_key);
        // Adding 5 skips the length of ".kjb.", so a.b.kjb.login switches on "login"; an unknown
        // command matches no case and does nothing.
        switch (action.substring(context.getPackageName().length() + 5)) {
            case "share":
                OnekeyShare share = new OnekeyShare();
                // The share and livingsdk cases read from bundle, so their senders must include
                // the bundle extra.
                share.setTitle(bundle.getString(IntentKey.Share_Title));
                // Share_Url fills both the title link and the content link.
                share.setTitleUrl(bundle.getString(IntentKey.Share_Url));
                share.setText(bundle.getString(IntentKey.Share_Text));
                share.setImageUrl(bundle.getString(IntentKey.Share_TitleImgUrl));
                share.setUrl(bundle.getString(IntentKey.Share_Url));
                share.show(context);
                break;
            case "livingsdk":
                context.startActivity(screen(context, "duia.com.ssx.activity.main.LivingActivity")
                        .putExtra("LivingVideo_Id", bundle.getString(IntentKey.LivingSDK_liveId)));
                break;
            case "xiaoneng":
                Ntalker.getInstance().startChat(context, "", "", null, null, new ChatParamsBody(), null);
                break;
            case "login":
                context.startActivity(screen(context, "duia.com.ssx.activity.login.LoginActivity"));
                break;
            case "restartApp":
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                // CLEAR_TASK together with NEW_TASK drops the existing task, so the launch
                // activity starts fresh.
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(launch);
                break;
            case "CallWarFirstActivity":
                IntentUtil.jumpCallWarFirstActivityNewTask(context);
                break;
            case "ExamTimeActivity":
                context.startActivity(screen(context, "duia.exem_time_select.activity.ExamTimeActivity"));
                break;
        }
    }

    /** 宿主应用的界面（按类名，不依赖其代码） */
    private static Intent screen(Context context, String className) {
        // Targets a class in this app by name only. NEW_TASK is needed because a receiver's
        // Context is not an Activity.
        return new Intent().setClassName(context, className).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
