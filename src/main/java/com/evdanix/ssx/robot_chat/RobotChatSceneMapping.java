package com.evdanix.ssx.robot_chat;

/**
 * The scene the robot chat was opened from (the position of its last opening).
 */
public class RobotChatSceneMapping {
    private static String scene = "";

    static void setScene(String value) {
        scene = value;
    }

    public static String getScene() {
        return scene;
    }
}
