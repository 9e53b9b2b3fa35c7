/*
 * Stores a sku and callback, decides from a cached online parameter whether the robot chat is
 * shown at a position, and opens the chat. isUpStat compares the position with each
 * comma-separated entry of that parameter. startCustomerServiceActivity records the position as
 * the chat's scene before opening the chat, so the scene can be read afterwards.
 */
package com.evdanix.ssx.robot_chat;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.xn.XiaoNengUtil;

import app.config.ParamConfigLoader;

/**
 * The robot customer service of a sku: on at the positions the online config lists
 * ("robot_chat_positions", comma separated); it opens the customer-service chat.
 */
public class RobotChatHelper {
    private static int sku;
    private static RobotChatCallBack callBack;

    public static void init(int currentSku, RobotChatCallBack robotChatCallBack) {
        sku = currentSku;
        callBack = robotChatCallBack;
    }

    public static boolean isUpStat(int position) {
        String positions = ParamConfigLoader.getInstance().getCachedValue(com.evdanix.tool_core.helper.AppContextHolder.getContext(), "robot_chat_positions");
        // With no cached value, the chat is off at every position.
        if (TextUtils.isEmpty(positions)) {
            return false;
        }
        for (String p : positions.split(",")) {
            // Spaces around entries are ignored, e.g. "1, 3" turns on position 3 because " 3"
            // trims to "3".
            if (p.trim().equals(String.valueOf(position))) {
                return true;
            }
        }
        return false;
    }

    public static void startCustomerServiceActivity(Context context, int position, String classTypeTitle, String description,
                                                    String btnName, boolean positionTranslation) {
        // The scene is set first, so it is already in place when the chat screen starts.
        RobotChatSceneMapping.setScene(String.valueOf(position));
        XiaoNengUtil.startXiaoNengActivity(context);
    }
}
