/*
 * Entry points from the "my" page into the question bank's record, collection and wrong-question
 * screens. Each method first logs the same analytics event. It then stops with a toast if the user
 * is not logged in, or if SsxCommonHelper does not allow access. Only after both checks does it
 * call QbankTransferHelper. The collection and wrong-question screens also receive a parameter map
 * holding type 0, the user's mId and a null classInfo.
 */
package com.evdanix.ssx.app_ssx.utils;

import android.content.Context;

import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ssx.SsxCommonHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import userinfo.UserIdUtils;

import java.util.HashMap;

/**
 * 我的刷题导航
 */
public class QbankNavigator {

    //做题记录
    public static void openRecord(Context context) {
        // The event is logged before the checks, so taps are counted even when navigation is
        // refused.
        MobclickAgent.onEvent(context, "uczuoti");
        boolean isLogged = SsxCommonHelper.isUserLoggedInAndReady();
        // Login is checked before permission, so a logged-out user sees the login prompt and never
        // the permission message.
        if (!isLogged) {
            ToastHelper.showShortFormattedToast("请登录后查看", 0);
            return;
        }
        if (!SsxCommonHelper.isAllowed()) {
            // The refusal text is "您没有" followed by the feature name from a string resource.
            ToastHelper.showShortFormattedToast("您没有" + context.getString(R.string.ssx_my_qback_record), 0);
            return;
        }
        QbankTransferHelper.toRecord();
    }

    //收藏
    public static void openCollection(Context context) {
        MobclickAgent.onEvent(context, "uczuoti");
        boolean isLogged = SsxCommonHelper.isUserLoggedInAndReady();
        if (!isLogged) {
            ToastHelper.showShortFormattedToast("请登录后查看", 0);
            return;
        }
        if (!SsxCommonHelper.isAllowed()) {
            ToastHelper.showShortFormattedToast("您没有" + context.getString(R.string.ssx_qbank_collect), 0);
            return;
        }
        HashMap<String, Object> collectParams = new HashMap<>();
        // The collection and wrong-question maps are built the same way and differ only in the
        // helper they are passed to.
        collectParams.put("type", 0);
        // mId is derived from the user id, and both are looked up through the application context.
        collectParams.put("mId", UserIdUtils.getMid(context.getApplicationContext(), UserIdUtils.getUserId(context.getApplicationContext())));
        // classInfo is stored explicitly as null, so the key is present in the map with no value.
        collectParams.put("classInfo", null);
        QbankTransferHelper.toCollectSet(collectParams);
    }

    //错题集
    public static void openWrongQuestions(Context context) {
        MobclickAgent.onEvent(context, "uczuoti");
        boolean isLogged = SsxCommonHelper.isUserLoggedInAndReady();
        if (!isLogged) {
            ToastHelper.showShortFormattedToast("请登录后查看", 0);
            return;
        }
        if (!SsxCommonHelper.isAllowed()) {
            // Same refusal pattern as the other two methods, naming the wrong-question feature.
            ToastHelper.showShortFormattedToast("您没有" + context.getString(R.string.ssx_qbank_error), 0);
            return;
        }
        HashMap<String, Object> wrongParams = new HashMap<>();
        wrongParams.put("type", 0);
        wrongParams.put("mId", UserIdUtils.getMid(context.getApplicationContext(), UserIdUtils.getUserId(context.getApplicationContext())));
        wrongParams.put("classInfo", null);
        QbankTransferHelper.toWrongSet(wrongParams);
    }


}
