/*
 * Turns a play request into a video-module launch. The current sku from preferences, the signed-in
 * user from the login helper, and the request's course and open type are copied into a
 * UserVideoInfo. That object is handed to the video jump helper. The single shared instance holds
 * no state of its own.
 */
package com.evdanix.videotransfer;

import android.content.Context;

import com.evdanix.ssx.lib_common.utils.SsxPreferences;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.VideoJumpHelper;
import com.evdanix.videotransfer.entity.VideoCustomController;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * Plays a course of the current sku for the signed-in user in the video module.
 */
public class VideoTransferHelper {
    private static final VideoTransferHelper INSTANCE = new VideoTransferHelper();

    public static VideoTransferHelper getInstance() {
        return INSTANCE;
    }

    public void gotoVideoPlay(VideoCustomController controller) {
        Context context = AppContextHolder.getContext();
        // Read again on every call, so a sku change takes effect on the next play.
        int sku = SsxPreferences.getCurrentSku(context);
        UserVideoInfo info = new UserVideoInfo();
        info.setUserId(LoginUserInfoHelper.getInstance().getUserId());
        info.setSkuId(sku);
        info.setCourseId(controller.getCourseId());
        // VIP status means the user owns the current sku, so switching sku can change it for the
        // same user.
        info.setVipUser(LoginUserInfoHelper.getInstance().hasSku(sku));
        // getOpenType returns the controller's play type, so that value is what decides this flag.
        info.setIsToListActivity(controller.getOpenType());
        VideoJumpHelper.getInstance().jumpToVideo(context, info, 0);
    }
}
