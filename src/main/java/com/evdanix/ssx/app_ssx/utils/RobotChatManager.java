/*
 * Connects the robot-chat module to the app. A lazily created singleton's initRobotChat starts
 * RobotChatService and gives RobotChatHelper the current SKU, together with a callback for opening
 * web pages, mini programs and login. applyEnvironmentConfig writes position codes into static
 * fields of ResultCodes. It picks one of three tables by app key: "release", "rdtest", or any
 * other value. These fields are global, so code that reads them before this call sees their
 * earlier values, and the last call wins.
 */
package com.evdanix.ssx.app_ssx.utils;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdanix.ssx.lib_common.ssx.ResultCodes;
import com.evdanix.ssx.lib_common.ssx.SsxCommonHelper;
import com.evdanix.ssx.lib_common.utils.SsxPreferences;
import com.evdanix.ssx.robot_chat.RobotChatCallBack;
import com.evdanix.ssx.robot_chat.RobotChatHelper;
import com.evdanix.ssx.robot_chat.RobotChatSceneMapping;
import com.evdanix.ssx.robot_chat.RobotChatService;

import apptype.AppTypeUtils;
import userinfo.UserIdUtils;

import app.config2.AppConfig;

import miniprogram.MiniProgramManager;

import org.jetbrains.annotations.NotNull;

/**
 * 机器人
 */
public class RobotChatManager {
    /**
     * Stays null until the first getInstance call, then is reused.
     */
    private static RobotChatManager instance;

    public static RobotChatManager getInstance() {
        if (instance == null) {
            instance = new RobotChatManager();
        }
        return instance;
    }

    public void initRobotChat(Context context) {
        RobotChatService.init(context);
        // The SKU is read once, at init time.
        RobotChatHelper.init(SsxPreferences.getCurrentSku(context), new RobotChatCallBack() {
            @Override
            public void jumH5(@NotNull Context context, @NotNull String url) {
                // Opens the in-app web view route with the URL as extra_url. The context argument
                // is not used.
                ARouter.getInstance().build("/ssx/web/WebViewActivity").withString("extra_url", url).navigation();
            }

            @Override
            public void jumMiniProgram(@NotNull Context context, @NotNull String path, int prohibited) {
                // Keys "rdtest" and "test" pass 2 as the last launch argument, and every other key
                // passes 0. The path gets apptype, sku and scene query parameters, and the sku
                // parameter carries the user id.
                String key = AppConfig.getInstance().getAppKey();
                MiniProgramManager.launchMiniProgram(context, "YOUR_MINI_PROGRAM_ID",
                        path + "?apptype=" + AppTypeUtils.getAppType() + "&sku=" + UserIdUtils.getUserId(context) + "&scene=" + RobotChatSceneMapping.getScene(),
                        ("rdtest".equals(key) || "test".equals(key)) ? 2 : 0);
            }

            @Override
            public void jumStudyMiniProgram(@NotNull Context context, @NotNull String extraData, @NotNull String miniProgramId) {
                // Uses the same key test as jumMiniProgram, but with the caller's mini program id
                // and extra data passed through unchanged.
                String key = AppConfig.getInstance().getAppKey();
                MiniProgramManager.launchMiniProgram(context, miniProgramId, extraData,
                        ("rdtest".equals(key) || "test".equals(key)) ? 2 : 0);
            }

            @Override
            public void login(@NotNull Bundle bundle) {
                // Same login hand-off as the recruiting callback: scene and position from the
                // bundle become the page and description codes, and missing keys give null.
                String pageCode = bundle.getString("scene");
                String descCode = bundle.getString("position");
                // Uses the context captured by initRobotChat rather than one supplied with this
                // call.
                SsxCommonHelper.startLoginWithBundle(context, bundle, SsxPreferences.getCurrentSku(context), pageCode, descCode);
            }
        });
    }

    // 按运行环境设置各位置的 code
    public void applyEnvironmentConfig() {
        // The key is compared ignoring case here, while the mini program callbacks compare it
        // exactly.
        if (AppConfig.getInstance().getAppKey().equalsIgnoreCase("release")) {
            // Release table: each field gets its position's code for this environment.
            ResultCodes.zjsyysjCode = 1030;
            ResultCodes.ltsyCode = 1027;
            ResultCodes.tzxqyCode = 1024;
            ResultCodes.wdlzlCode = 1020;
            ResultCodes.tkdltkCode = 1022;
            ResultCodes.tkviptkCode = 1023;

            ResultCodes.spkCode = 1028;
            ResultCodes.spxqyCode = 1026;
            ResultCodes.spxqylzlCode = 1025;

            ResultCodes.zbkCode = 1013;

            ResultCodes.xsfltkCode = 1029;

            ResultCodes.ltggzxhzcCode = 1014;
            ResultCodes.tzhfzxhzcCode = 1021;
            ResultCodes.xxtzzxhzcCode = 1015;
            ResultCodes.syggzxhzcCode = 1016;
            ResultCodes.ydyggzxhzcCode = 1019;
            ResultCodes.syggzxhzcAltCode=1032;
            ResultCodes.tkggzxhzcCode = 1018;
            ResultCodes.wdyggzxhzcCode = 1017;


            ResultCodes.tkztbgzxhzcCode=1031;
            // Some codes are shared across tables by different fields. For example, 1030 is
            // zjsyysjCode in release but syggzxhzcAltCode in rdtest, so a code only identifies a
            // position together with the environment.
            ResultCodes.extraCodeOne = 1040;
            ResultCodes.extraCodeTwo = 1043;
            ResultCodes.extraCodeThree = 1046;
            ResultCodes.extraCodeFour = 1047;
            ResultCodes.extraCodeFive = 1036;
        } else if (AppConfig.getInstance().getAppKey().equalsIgnoreCase("rdtest")) {
            // rdtest table. tkztbgzxhzcCode is 1031 here and in release, but not in the default
            // table.
            ResultCodes.zjsyysjCode = 1032;
            ResultCodes.ltsyCode = 1039;
            ResultCodes.tzxqyCode = 1035;
            ResultCodes.wdlzlCode = 1037;
            ResultCodes.tkdltkCode = 1042;
            ResultCodes.tkviptkCode = 1041;

            ResultCodes.spkCode = 1038;
            ResultCodes.spxqyCode = 1040;
            ResultCodes.spxqylzlCode = 1036;

            ResultCodes.zbkCode = 1049;

            ResultCodes.xsfltkCode = 1033;

            ResultCodes.ltggzxhzcCode = 1044;
            ResultCodes.tzhfzxhzcCode = 1043;
            ResultCodes.xxtzzxhzcCode = 1048;
            ResultCodes.syggzxhzcCode = 1047;
            ResultCodes.ydyggzxhzcCode = 1034;
            ResultCodes.syggzxhzcAltCode=1030;
            ResultCodes.tkggzxhzcCode = 1045;
            ResultCodes.wdyggzxhzcCode = 1046;

            ResultCodes.tkztbgzxhzcCode=1031;
            ResultCodes.extraCodeOne = 1081;
            ResultCodes.extraCodeTwo = 1084;
            ResultCodes.extraCodeThree = 1086;
            ResultCodes.extraCodeFour = 1087;
            // extraCodeFive is 1095 both here and in the default table.
            ResultCodes.extraCodeFive = 1095;

        } else {
            // Default table, used for every key other than release and rdtest. This includes
            // "test", which the mini program callbacks group with rdtest.
            ResultCodes.zjsyysjCode = 1046;
            ResultCodes.ltsyCode = 1051;
            ResultCodes.tzxqyCode = 1052;
            ResultCodes.wdlzlCode = 1054;
            ResultCodes.tkdltkCode = 1053;
            ResultCodes.tkviptkCode = 1055;

            ResultCodes.spkCode = 1049;
            ResultCodes.spxqyCode = 1048;
            ResultCodes.spxqylzlCode = 1047;

            ResultCodes.zbkCode = 1050;

            ResultCodes.xsfltkCode = 1056;

            ResultCodes.ltggzxhzcCode = 1063;
            ResultCodes.tzhfzxhzcCode = 1057;
            ResultCodes.xxtzzxhzcCode = 1064;
            ResultCodes.syggzxhzcCode = 1062;
            ResultCodes.ydyggzxhzcCode = 1058;
            ResultCodes.syggzxhzcAltCode=1059;
            ResultCodes.tkggzxhzcCode = 1060;
            ResultCodes.wdyggzxhzcCode = 1061;

            ResultCodes.tkztbgzxhzcCode=1065;
            ResultCodes.extraCodeOne = 1104;
            ResultCodes.extraCodeTwo = 1107;
            ResultCodes.extraCodeThree = 1108;
            ResultCodes.extraCodeFour = 1109;
            ResultCodes.extraCodeFive = 1095;
        }
    }
}
