/*
 * Builds a mini-program guide page path whose query carries the current collegeId, userId, skuId
 * and appType, then hands it to WXMiniHelper to launch with the configured mini-program type.
 */
package duia.duiaapp.login.ui.wechat

import com.evdanix.tool_core.helper.WXMiniHelper
import com.evdanix.tool_core.helper.AppContextHolder

import apptype.AppTypeUtils
import userinfo.UserIdUtils
import user.UserHelper2

import config.LoginConfig

class LoginXCXHelper {

    companion object {

        /**
         * 跳转小程序引导页
         */
        fun goXCX_GZ() {
            // Every id is read when the method runs, so the path reflects the current user;
            // platform is always 1.
            var path = "guidance/guide/index?collegeId=${UserIdUtils.getCollegeId(AppContextHolder.context())}&userId=${UserHelper2.getUserId()}&skuId=${UserIdUtils.getSkuId(AppContextHolder.context())}&platform=1&appType=${AppTypeUtils.getAppType()}"
            WXMiniHelper.launchMiniProgram(AppContextHolder.context(), path,"YOUR_MINI_PROGRAM_ID", LoginConfig.miniProgramType)
        }
    }
}
