package com.evdanix.ssx.robot_chat;

import android.content.Context;
import android.os.Bundle;

/**
 * What the robot customer service asks of the app: web pages, mini programs and login.
 */
public interface RobotChatCallBack {
    void jumH5(Context context, String url);

    void jumMiniProgram(Context context, String path, int prohibited);

    void jumStudyMiniProgram(Context context, String extraData, String miniProgramId);

    void login(Bundle bundle);
}
