package app.miniprogram;

import android.content.Context;

import com.evdanix.tool_core.helper.WXMiniHelper;

/**
 * Opens a page of a WeChat mini program (release build of the program).
 */
public class MiniProgramManager {
    public static void launch(Context context, String miniProgramId, String path) {
        WXMiniHelper.launchMiniProgram(context, path, miniProgramId, 0);
    }
}
