/*
 * Opens a WeChat mini program in one call: it creates an API object for the app id that AppConfig
 * supplies, fills a launch request with the program id, page path and program type, and sends that
 * request to WeChat.
 */
package com.evdanix.tool_core.helper;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config2.AppConfig;

/**
 * Opens a WeChat mini program page through the app's WeChat registration (AppConfig's client id).
 */
public class WXMiniHelper {
    public static void launchMiniProgram(Context context, String path, String miniProgramId, int miniProgramType) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.getInstance().getClientId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId;
        req.path = path;
        req.miniprogramType = miniProgramType;
        api.sendReq(req);
    }
}
