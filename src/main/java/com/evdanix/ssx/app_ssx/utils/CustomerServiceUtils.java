/*
 * Opens the robot customer-service screen for an entry position. openCustomerService stores the
 * position in preferences and reads a cached button title from the parameter config. It then
 * passes both to startCustomerServiceIfAvailable, which launches the screen only when
 * RobotChatHelper reports that position as switched on.
 */
package com.evdanix.ssx.app_ssx.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.ssx.lib_common.utils.SsxPreferences;
import com.evdanix.ssx.robot_chat.RobotChatHelper;

import app.config.ParamConfigLoader;

import app.config2.AppConfig;

public class CustomerServiceUtils {
    public static void openCustomerService(Context context, final int position, String classTypeTitle, String description) {
        SsxPreferences.setRobotChatRegisterPosition(context,position);
        String manualServiceTitle = ParamConfigLoader.getInstance().getCachedValue(AppConfig.getInstance().getApplication(), "customer_service_title");
        // An empty cached title becomes null, so the chat screen receives null rather than an
        // empty button name.
        manualServiceTitle = TextUtils.isEmpty(manualServiceTitle) ? null : manualServiceTitle;
        startCustomerServiceIfAvailable(context,position,classTypeTitle,description,manualServiceTitle,false);
    }
    // 转人工弹窗设置 位置 课堂名称 描述 人工服务按钮名称 是否是转人工
    public static void startCustomerServiceIfAvailable(Context context,final int position, String classTypeTitle, String description, String
            btnName, boolean positionTranslation) {
        // When the robot is off for this position, nothing is shown and the caller gets no result
        // or error.
        if (RobotChatHelper.isUpStat(position)) {//机器人开启
            RobotChatHelper.startCustomerServiceActivity(context, position, classTypeTitle, description, btnName, positionTranslation);
        }

    }
}
