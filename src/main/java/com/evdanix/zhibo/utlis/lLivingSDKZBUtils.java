/*
 * Links the live-lesson list to the live SDK. registerComp copies the list module's user id and
 * VIP flag into the SDK's LivingCache. startLivingSdk builds the extras for LivingSDKActivity from
 * one VedioList and the same stored user, read through ZhiBoUtil on each call.
 */
package com.evdanix.zhibo.utlis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdanix.living_sdk.living.LivingConstants;
import com.evdanix.living_sdk.living.LivingSDKActivity;
import com.evdanix.living_sdk.living.cache.LivingCache;
import com.evdanix.living_sdk.living.cache.UserCache;
import com.evdanix.video.utils.MyToast;
import com.evdanix.zhibo.httpretrofit.VedioList;
import com.evdanix.zhibo.zhibo_util.ZhiBoUtil;

/**
 * 直播列表与直播 SDK（LivingSDKActivity）之间的衔接
 */
public class lLivingSDKZBUtils {

    /**
     * 把直播列表模块保存的用户（userId、是否 VIP）交给直播 SDK 的缓存
     */
    public static void registerComp(Activity activity) {
        int userId = ZhiBoUtil.getUserIdByZhiBoListMoudle(activity);
        // The VIP flag is set even when no user is signed in.
        LivingCache.getInstance().setVip(ZhiBoUtil.getIsSkuVipByZhiBoListMoudle(activity));
        if (userId > 0) {
            UserCache userCache = LivingCache.getInstance().getUserCache();
            // A cache for the same user is kept as is; only a missing cache or a different user
            // replaces it.
            if (userCache == null || userCache.getUserId() != userId) {
                userCache = new UserCache();
                userCache.setUserId(userId);
                LivingCache.getInstance().setUserCache(userCache);
            }
        } else {
            // A user id of 0 or below counts as signed out and clears the cached user.
            LivingCache.getInstance().setUserCache(null);
        }
    }

    /**
     * 进入直播间
     * @param isFree true：公开课（cast_free），false：班级课
     */
    public static void startLivingSdk(Context context, VedioList info, boolean isFree) {
        // Without a live id there is no room address, so a toast is shown and nothing starts.
        if (info == null || TextUtils.isEmpty(info.getLiveId())) {
            MyToast.showToast(context, "教室暂时无法进入!", 0);
            return;
        }
        Intent in = new Intent(context, LivingSDKActivity.class);
        // The live id is the room address; trim drops spaces around the server value.
        in.putExtra(LivingConstants.URL_ADDRESS, info.getLiveId().trim());
        // The lesson id is sent as both LIVEID and CLASS_ID.
        in.putExtra(LivingConstants.LIVEID, info.getId());
        in.putExtra(LivingConstants.TEACHER_ID, info.getTeacherId());
        in.putExtra(LivingConstants.CLASS_ID, info.getId());
        in.putExtra(LivingConstants.CLASS_TYPE, LivingConstants.PUBLIC_CLASS_TYPE);
        in.putExtra(LivingConstants.DIVIDE, info.getStartTime());
        // Signed in means a stored user id above 0, the same test registerComp uses.
        in.putExtra(LivingConstants.ISLOGINED, ZhiBoUtil.getUserIdByZhiBoListMoudle(context) > 0);
        in.putExtra(LivingConstants.REALVIP, ZhiBoUtil.getIsSkuVipByZhiBoListMoudle(context));
        // The same value is sent under PACKAGE_DIFF and PACKAGE_OTHER.
        in.putExtra(LivingConstants.PACKAGE_DIFF, ZhiBoUtil.getlivingSdkLiKaiActionByZhiBoListMoudle(context));
        in.putExtra(LivingConstants.PACKAGE_OTHER, ZhiBoUtil.getlivingSdkLiKaiActionByZhiBoListMoudle(context));
        in.putExtra(LivingConstants.TEACHER_IMG, info.getPicTeacher());
        in.putExtra(LivingConstants.ACTION, isFree ? LivingConstants.LIVING_FREE : LivingConstants.LIVING_CLASS);
        in.putExtra(LivingConstants.SKU_ID, info.getSkuId());
        // NEW_TASK allows starting from a non-activity context. CLEAR_TOP closes the screens above
        // an existing LivingSDKActivity in its task.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(in);
    }
}
