/*
 * Launches a WeChat mini program through the WeChat SDK: open always asks for the release build,
 * and launchMiniProgram builds the API object, checks that WeChat is installed, then sends one
 * launch request naming the program, the page path and the build type.
 */
package miniprogram;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config2.AppConfig;

/**
 * Opens a WeChat mini program through the WeChat SDK (nothing happens without WeChat).
 */
public class MiniProgramManager {

    /**
     * Same as launchMiniProgram with the release type; its boolean result is dropped.
     */
    public static void open(Context context, String miniProgramId, String path) {
        launchMiniProgram(context, miniProgramId, path, WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE);
    }

    /** type: 0 release, 1 test, 2 preview. */
    public static boolean launchMiniProgram(Context context, String miniProgramId, String path, int type) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.getInstance().getUserId());
        // Without WeChat installed nothing is sent, the path is logged and false is returned.
        if (!api.isWXAppInstalled()) {
            Log.d("MiniProgramManager", "WeChat is not installed: " + path);
            return false;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId;
        req.path = path;
        req.miniprogramType = type;
        return api.sendReq(req);
    }
}
